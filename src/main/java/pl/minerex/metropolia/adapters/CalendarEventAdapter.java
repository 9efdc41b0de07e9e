/*
 * Shows calendar events in a RecyclerView, one text row per event, with no loading rows.
 * onBindViewHolder looks up the event's region through RestSingleton and builds a line from the
 * time, the region name and the event title. The line is set on the row's only view, which also
 * takes the click that reports the event and its position to the listener.
 */
package pl.minerex.metropolia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.CalendarEvent;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.rest.RestSingleton;

/**
 * Adapter dla RecyclerView z datami imprez
 */
public class CalendarEventAdapter extends RecyclerView.Adapter<CalendarEventAdapter.CustomViewHolder> {

    private MainActivity act;
    private List<CalendarEvent> events;

    /**
     * The input pattern has no seconds, unlike the article format; the output keeps only hours and
     * minutes.
     */
    SimpleDateFormat inDateFormatter, outTimeFormatter;

    private RecyclerViewItemClickedListener<CalendarEvent> listener;

    public CalendarEventAdapter(MainActivity act, List<CalendarEvent> events, RecyclerViewItemClickedListener<CalendarEvent> listener) {
        this.events = events;
        this.act = act;
        this.listener = listener;

        inDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", act.getCurrentLocale());
        outTimeFormatter = new SimpleDateFormat("HH:mm", act.getCurrentLocale());
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calendar_event, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        CalendarEvent event = events.get(position);
        // The lookup may return null, in which case the region part is left out of the line.
        MRegion region = RestSingleton.getInstance(act).findRegionById(event.regionId);

        // czas, nazwa regionu i nazwa imprezy
        try {
            // For example, a parsed time of 18:45 with region name R and title T gives "18:45 - R
            // - T", or "18:45 - T" when no region is found.
            Date date = inDateFormatter.parse(event.date);
            String str = outTimeFormatter.format(date);
            if (region != null)
                str += " - " + region.name;
            str += " - " + event.title;
            holder.tvTimeAndName.setText(str);
        }
        catch(Exception e) {
            e.printStackTrace();
            // If parsing fails, the raw date string takes the place of the time, and the rest of
            // the line is built the same way.
            String str = event.date;
            if (region != null)
                str += " - " + region.name;
            str += " - " + event.title;
            holder.tvTimeAndName.setText(str);
        }


        // The tag and the click listener sit on the text view itself, so only that view reacts.
        // The position comes from the tag set at bind time.
        holder.tvTimeAndName.setTag(position);
        holder.tvTimeAndName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer)v.getTag();
                if(pos >= 0) {
                    if(listener != null)
                        listener.clicked(events.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return events != null ? events.size() : 0;
    }

    /**
     * Its field is filled through the matching binding class during ButterKnife.bind.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTimeAndName)
        protected TextView tvTimeAndName;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
