/*
 * RecyclerView holder for a loading row that shows only a progress bar, which ButterKnife binds
 * into pbProgress.
 */
package pl.minerex.metropolia.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.minerex.metropolia.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.pbProgress) public ProgressBar pbProgress;

    public LoadingViewHolder(View view) {
        super(view);
        // This bind call fills pbProgress. Without it the field stays null for the adapter.
        ButterKnife.bind(this, view);
    }
}
