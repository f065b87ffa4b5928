/*
 * Shows one press item as a card: a long-form date with a capital first letter, a title and a
 * background image. Tapping the card opens PresseDetailActivity for that item. setPresse can run
 * before or after onCreateView: it stores the item and fills whichever views are already bound.
 * onCreateView calls it again once ButterKnife has bound the views. onDestroyView unbinds them,
 * and after that setPresse only stores the item.
 */
package ca.jalvilia.sopfeu.controler.home.presse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.presse.PresseDetailActivity;
import ca.jalvilia.sopfeu.model.SPPMPresse;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class SFPresseDisplayView extends Fragment {

    @BindView(R.id.textview_presse_display_fragment_date) TextView dateTextView;
    @BindView(R.id.textview_presse_display_fragment_title) TextView titleTextView;
    @BindView(R.id.imageview_presse_display_fragment_background) ImageView imageBackground;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding it nulls the three view fields.
     */
    private Unbinder unbinder;
    private SPPMPresse presse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_presse_display_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Replays the item stored by an earlier setPresse call, which ran when the views were not
        // yet bound and so could not fill them.
        setPresse(presse);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PresseDetailActivity.class);
                // The detail screen gets only the item's object id under the SPPMPresse extra key,
                // not the item itself.
                intent.putExtra(SPPMPresse.SPPMPRESSE_INTENT_EXTRAT, presse.getObjectId());
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setPresse(SPPMPresse inPresse) {
        this.presse = inPresse;
        if (presse == null) {
            return;
        }
        // Pattern gives the full weekday name, the day number, the full month name and the
        // four-digit year, in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE d MMMM yyyy");
        String dateString = simpleDateFormat.format(presse.getDate());
        if (dateTextView != null) {
            // Uppercases only the first character, so a lowercase weekday such as "monday ..."
            // becomes "Monday ..."; the rest is kept as formatted.
            dateTextView.setText(dateString.substring(0, 1).toUpperCase() + dateString.substring(1));
        }

        if (titleTextView != null) {
            titleTextView.setText(presse.getName());
        }

        // Picasso is used only when the view is bound, the fragment is attached and the item has
        // an image. It fits and center-crops the image to the view and shows the placeholder while
        // loading. Any other case with a bound view shows only the placeholder.
        if (imageBackground != null && this.getActivity() != null && presse.getImage() != null) {
            Picasso.get().load(presse.getImage())
                    .placeholder(getResources().getDrawable(R.drawable.real_place_holder))
                    .fit()
                    .centerCrop()
                    .into(imageBackground);
        }
        else if (imageBackground != null){
            imageBackground.setImageDrawable(getResources().getDrawable(R.drawable.real_place_holder));
        }
    }
}
