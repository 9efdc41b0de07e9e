/*
 * Shows a splash screen while the region list loads, then hands over to the main screen.
 * onCreateView tints the spinner white and calls RestSingleton's loadSettings, and onViewCreated
 * then starts the region request. A good response replaces the shared region list, saves settings
 * and calls the activity's goToMain. On an error response or a network failure, the app still
 * moves on if RestSingleton already holds regions. Otherwise a dialog that cannot be cancelled is
 * shown, and its OK button finishes the activity.
 */
package pl.minerex.metropolia.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.other.Utils;
import pl.minerex.metropolia.rest.RegionsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashFragment extends Fragment {
  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Context context = getContext();
    if(context == null)
      return;

    // The request starts only after the view exists, and onCreateView has already run loadSettings
    // by then.
    getRegionsRequest();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_splash, container, false);
    ButterKnife.bind(this, view);

    Context context = getContext();
    if(context == null)
      return view;

    // Before Lollipop the spinner drawable is tinted through DrawableCompat; from Lollipop on, a
    // SRC_IN colour filter paints it white.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      Drawable drawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
      DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.white));
      progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
    } else {
      progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
    }

    RestSingleton.getInstance(context).loadSettings();

    return view;
  }

  private void getRegionsRequest() {
    final Context context = getContext();
    if(context == null)
      return;

    RestSingleton.getInstance(context).restService.getRegions().enqueue(
        new Callback<RegionsResponse>() {
          @Override
          public void onResponse(Call<RegionsResponse> call, Response<RegionsResponse> response) {
            RegionsResponse listResponse = response.body();
            if(response.isSuccessful() && listResponse != null) {
              // The context is read again, because the fragment may have been detached while the
              // request was pending.
              Context context = getContext();
              if(context == null) return;

              // Clearing first makes the server list replace the regions rather than append to
              // them.
              RestSingleton.getInstance(context).regions.clear();
              RestSingleton.getInstance(context).regions.addAll(listResponse.items);

              RestSingleton.getInstance(context).saveSettings();

              goToMain();

            } else {
              // An error response is handled like a network failure: the app continues only if
              // some regions are already held.
              if(!cannotGetRegionsErrorIsFatal())
                goToMain();
            }
          }

          @Override
          public void onFailure(Call<RegionsResponse> call, Throwable t) {
            Log.d("Error", Utils.getErrorMessage(t));
            if(!cannotGetRegionsErrorIsFatal())
              goToMain();
          }
        });
  }

  /**
   * Returns true and shows the dialog only when an activity is attached and no regions are held. A
   * detached fragment returns false, and goToMain then does nothing.
   */
  private boolean cannotGetRegionsErrorIsFatal() {
    MainActivity act = (MainActivity) getActivity();
    if(act != null && RestSingleton.getInstance(act).regions.size() == 0) {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act)
          .setMessage("Błąd połączenia z serwerem. Sprawdź swoje połączenie z internetem.")
          .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              if(getActivity() != null)
                getActivity().finish();
            }
          });

      // Because the dialog cannot be cancelled, its OK button, which finishes the activity, is the
      // only way out.
      alertDialogBuilder.setCancelable(false).show();

      return true;
    }
    return false;
  }

  /**
   * Does nothing if the fragment has been detached by the time the response arrives.
   */
  private void goToMain() {
    MainActivity act = (MainActivity) getActivity();
    if(act != null)
      act.goToMain();
  }
}
