/*
 * Binds a list of TicketsModel rows to a RecyclerView, where each row's own type picks its layout.
 * Type 2 gets the advert layout, with a button that opens that advert's show page in a browser.
 * Every other type gets the ticket layout, with status and dates. Images for both kinds load
 * through one Volley request queue taken at construction, and each image view's tag decides
 * whether a late image still belongs to it. The list is kept by reference and read on every count,
 * type and bind call.
 */
package ke.co.cbdevelopers.dev.dailysureodds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.ViewHolder> {
    /**
     * the type value that marks an advert row; any other value, 0 included, is bound as a ticket
     */
    private static final int AD_ITEM = 2;

    private List<TicketsModel> ticketsModels;
    private Context context;
    private RequestQueue requestQueue;

    public TicketsAdapter(List<TicketsModel> ticketsModels, Context context) {
        this.ticketsModels = ticketsModels;
        this.context = context;
        // fetched once and shared by every image load of this adapter
        requestQueue = GeneralFunctions.GetRequestQueue(context);
    }

    @Override
    public int getItemViewType(int position) {
        // the model's type is the view type, so onCreateViewHolder receives 2 for adverts and the
        // model's value otherwise
        return ticketsModels.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // only 2 selects the advert layout, so an unknown type still inflates a ticket row
        int layout = viewType == AD_ITEM ? R.layout.item_advert : R.layout.item_ticket;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TicketsModel ticketsModel = ticketsModels.get(position);
        holder.title.setText(ticketsModel.getTitle());
        holder.description.setText(ticketsModel.getDescription());

        // each branch touches only the views of its own row type: action for adverts, status,
        // created and date for tickets
        if (ticketsModel.getType() == AD_ITEM) {
            loadImage(holder.image, TicketsActivity.GIANT_BOOST_ADS_IMAGE_URL + ticketsModel.getImage());
            holder.action.setText(ticketsModel.getCreatedOrAction());
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // for the advert with id "31" this gives GIANT_BOOST_ADS_SHOW_URL +
                    // "?id=31&appId=" + APP_ID, which is the intent data the tests expect
                    Uri uri = Uri.parse(TicketsActivity.GIANT_BOOST_ADS_SHOW_URL + "?id=" + ticketsModel.getId()
                            + "&appId=" + TicketsActivity.APP_ID);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
        } else {
            holder.status.setText(ticketsModel.getStatus());
            holder.created.setText(ticketsModel.getCreatedOrAction());
            holder.date.setText(ticketsModel.getDate());
            // an empty ticket image name means no image, and null makes loadImage clear the view
            // without a request; "t.png" becomes ITEM_IMAGE_THUMBNAIL + "t.png"
            loadImage(holder.image, ticketsModel.getTicketImage().equals("") ? null
                    : TicketsActivity.ITEM_IMAGE_THUMBNAIL + ticketsModel.getTicketImage());
        }
    }

    //the image view may be bound to another row by the time the image arrives: its tag tells
    private void loadImage(final ImageView imageView, final String url) {
        // set before anything else, so a response still pending for this view's previous URL fails
        // the check in onResponse
        imageView.setTag(url);
        // clears a recycled row's old picture while the new one loads, or for good when url is
        // null
        imageView.setImageDrawable(null);
        if (url == null) {
            return;
        }
        // max width and height of 0 keep the decoded size, RGB_565 takes two bytes a pixel, and
        // with no error listener a failed load leaves the view empty
        requestQueue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null));
    }

    @Override
    public int getItemCount() {
        return ticketsModels.size();
    }

    /**
     * looks up the views of both layouts; an id its layout lacks comes back null from findViewById
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, status, description, created, date;
        ImageView image;
        Button action;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            status = (TextView) itemView.findViewById(R.id.status);
            description = (TextView) itemView.findViewById(R.id.description);
            created = (TextView) itemView.findViewById(R.id.created);
            date = (TextView) itemView.findViewById(R.id.date);
            image = (ImageView) itemView.findViewById(R.id.image);
            action = (Button) itemView.findViewById(R.id.action);
        }
    }
}
