/*
 * Shows an incident's messages as a conversation. Each bind sets the row's side, background color,
 * author line, text and optional image. Every visual property is assigned on every bind, so a
 * recycled row never keeps the look of the message it showed before. setItems replaces the list
 * and redraws all rows.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.incidents.model.ItemIncidencia;
import es.jalbelor.aft.util.DateUtil;
import es.jalbelor.aft.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of an incident as a conversation: the customer's on the right, the shop's on the
 * left, each with its author, date, text and image if it carries one.
 */
public class IncidentMessagesAdapter extends RecyclerView.Adapter<IncidentMessagesAdapter.MessageViewHolder> {

    /**
     * Starts empty so the adapter can be attached before any data arrives.
     */
    private List<ItemIncidencia> items = new ArrayList<>();

    public void setItems(List<ItemIncidencia> items) {
        // Keeps the caller's list itself, not a copy, so items must be non-null: getItemCount
        // calls size on it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_incident_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        ItemIncidencia item = items.get(position);
        // An origen of 0 marks a customer message. Any other value is drawn as the shop's, on the
        // left with the gray background.
        boolean fromCustomer = item.origen == 0;

        ((LinearLayout) holder.itemView).setGravity(fromCustomer ? Gravity.END : Gravity.START);
        // Both branches assign a background, so a recycled row never keeps the other side's color.
        holder.bubble.setBackgroundResource(fromCustomer ? R.color.incident_customer_message : R.color.light_gray);
        // The author line fills a format string with the user's name and the intervention date in
        // a day/month/year hours:minutes pattern.
        holder.author.setText(holder.itemView.getContext().getString(R.string.incident_message_author, item.getUser().getName(),
                DateUtil.formatDate(item.fechaIntervencion, "dd/MM/yyyy HH:mm")));
        holder.text.setText(item.getText());
        // The text view is hidden when the text is null or empty, so a message with only an image
        // shows no blank line.
        holder.text.setVisibility(StringUtil.isNullOrEmpty(item.getText()) ? View.GONE : View.VISIBLE);

        String imageUrl = item.getImageUrl();
        // Only a null URL hides the image. Visibility is reset on every bind because holders are
        // reused.
        holder.image.setVisibility(imageUrl != null ? View.VISIBLE : View.GONE);
        if (imageUrl != null) {
            // Picasso loads the image asynchronously into the reused view.
            Picasso.with(holder.itemView.getContext()).load(imageUrl).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one message row, looked up once when the holder is created.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final View bubble;
        final TextView author;
        final TextView text;
        final ImageView image;

        MessageViewHolder(View itemView) {
            super(itemView);

            bubble = itemView.findViewById(R.id.incident_message_bubble);
            author = itemView.findViewById(R.id.incident_message_author);
            text = itemView.findViewById(R.id.incident_message_text);
            image = itemView.findViewById(R.id.incident_message_image);
        }
    }
}
