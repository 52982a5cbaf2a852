/*
 * Shows a mixed list of partners in a RecyclerView, where each item is either a section header or
 * a partner card, chosen by its cell type. getItemViewType maps the item to view type 0 or 2.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the same
 * item. For partner cards, each optional text (description, address, postcode with city, phone,
 * email, website) is hidden when it is null or empty. Taps on guide-me, phone, email and website
 * are passed to the details-screen listener, which may be null.
 */
package com.cytavio.android.detailsHikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavio.android.R;
import com.cytavio.android.detailsHikes.fragment.DetailsHikesFragment;
import com.cytavio.android.rest.model.Partners;

import java.util.List;

public class PartnersAdapter extends RecyclerView.Adapter {

    private List<Partners> partnersList;
    private Context mContext;
    /**
     * May be null; every click handler checks it before calling.
     */
    private DetailsHikesFragment.OnDetailsFragmentInteractionListener mListener;

    public PartnersAdapter(List<Partners> partnersList, Context context, DetailsHikesFragment.OnDetailsFragmentInteractionListener listener) {
        this.partnersList = partnersList;
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * A null item is treated as a partner card, so it gets view type 2 and is bound without
     * filling any fields.
     */
    @Override
    public int getItemViewType(int position) {
        Partners item = partnersList.get(position);

        // Cell type 1 is a header (view type 0), anything else a partner (view type 2)
        if(item!=null) {
            if (item.getCellType() == 1)
                return 0;
            else
                return 2;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 2 falls to the header layout, which covers the 0 returned for
        // headers.
        switch (viewType) {
            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner, parent, false);
                return new PartnerViewHolder(v2);
            default: // header
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.partner_header, parent, false);
                return new HeaderViewHolder(v1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        // The card is chosen by the holder's own view type, which the RecyclerView set from
        // getItemViewType for this position, so the cast below matches the layout that was
        // inflated.
        final Partners partners = getItemAt(position);
        switch (holder.getItemViewType()) {
            case 0:
                HeaderViewHolder vh1 = (HeaderViewHolder) holder;
                // For a null item the text is not reset, so a recycled header keeps the label from
                // the last item it showed.
                if(partners!=null) {
                    vh1.partnerTypeName.setText(partners.getType());
                }

                break;

            case 2:
                final PartnerViewHolder vh2 = (PartnerViewHolder) holder;

                if(partners!=null) {
                    //Title
                    vh2.titledTxt.setText(partners.getName());
                    // Setting the view selected lets it scroll as a marquee when its layout uses
                    // marquee ellipsizing.
                    vh2.titledTxt.setSelected(true);

                    //Specialty
                    if (partners.getDescription() != null) {
                        // equalsIgnoreCase("") matches only the empty string, so a description
                        // made only of spaces is still shown.
                        if (partners.getDescription().equalsIgnoreCase("")) {
                            vh2.descriptionTxt.setVisibility(View.GONE);
                        } else {
                            vh2.descriptionTxt.setVisibility(View.VISIBLE);
                            vh2.descriptionTxt.setText(partners.getDescription());
                        }
                        vh2.descriptionTxt.setSelected(true);
                    } else {
                        vh2.descriptionTxt.setVisibility(View.GONE);
                    }

                    //Guide me
                    if(partners.getLatitude() == 0 && partners.getLongitude() == 0)
                        vh2.guideMeTxt.setVisibility(View.GONE);
                    else
                        vh2.guideMeTxt.setVisibility(View.VISIBLE);

                    //Address
                    vh2.addressTxt.setSelected(true);
                    if (partners.getAddress() != null) {
                        if (partners.getAddress().equalsIgnoreCase("")) {
                            vh2.addressTxt.setVisibility(View.GONE);
                        } else {
                            vh2.addressTxt.setVisibility(View.VISIBLE);
                            vh2.addressTxt.setText(partners.getAddress());
                        }
                    } else {
                        vh2.addressTxt.setVisibility(View.GONE);
                    }

                    //Sub address Postcode + city
                    String postCode = "";
                    // An empty postcode is treated the same as a null one: postCode stays empty
                    // and is left out of the joined text.
                    if(partners.getPostCode() != null && !partners.getPostCode().equals("")) {
                        postCode = partners.getPostCode();
                    }

                    // The postcode and the city are joined with a space, for example "1000" and
                    // "Town" become "1000 Town", and no postcode gives just "Town". A null city
                    // leaves the text empty, so any postcode is dropped as well.
                    String createAddress = "";
                    if(partners.getCity() != null) {
                        if(postCode.equals("")) {
                            createAddress = partners.getCity();
                        } else {
                            createAddress = postCode+" "+ partners.getCity();
                        }
                    }

                    vh2.subAddressTxt.setSelected(true);
                    // createAddress is never null here, so the empty case is the one that hides
                    // the line. That happens when the city is null or the city itself is empty.
                    if (createAddress != null) {
                        if (createAddress.equalsIgnoreCase("")) {
                            vh2.subAddressTxt.setVisibility(View.GONE);
                        } else {
                            vh2.subAddressTxt.setVisibility(View.VISIBLE);
                        }
                        vh2.subAddressTxt.setText(createAddress);
                    } else {
                        vh2.subAddressTxt.setVisibility(View.GONE);
                    }

                    //Phone
                    if (partners.getPhone() != null) {
                        if (partners.getPhone().equalsIgnoreCase("")) {
                            vh2.numberPhoneTxt.setVisibility(View.GONE);
                        } else {
                            vh2.numberPhoneTxt.setVisibility(View.VISIBLE);
                            vh2.numberPhoneTxt.setText(partners.getPhone());
                        }
                    } else {
                        vh2.numberPhoneTxt.setVisibility(View.GONE);
                    }

                    //Email
                    if (partners.getEmail() != null) {
                        if (partners.getEmail().equalsIgnoreCase("")) {
                            vh2.emailTxt.setVisibility(View.GONE);
                        } else {
                            vh2.emailTxt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        vh2.emailTxt.setVisibility(View.GONE);
                    }

                    //WebSite
                    if (partners.getWebsite() != null) {
                        if (partners.getWebsite().equalsIgnoreCase("")) {
                            vh2.webSiteTxt.setVisibility(View.GONE);
                        } else {
                            vh2.webSiteTxt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        vh2.webSiteTxt.setVisibility(View.GONE);
                    }

                    //Action guide me
                    vh2.guideMeTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // This is reached only while the button is visible, so the
                                // coordinates are never both 0.
                                mListener.showGpsNavigationDialog(partners.getLatitude(), partners.getLongitude());
                            }
                        }
                    });

                    //Action phone
                    vh2.numberPhoneTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // The phone view is hidden when the number is null or empty, so a
                                // tap always passes a non-empty number.
                                mListener.callPhone(partners.getPhone());
                            }
                        }
                    });

                    //Action email
                    vh2.emailTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null && partners.getEmail()!=null) {
                                mListener.sendPartnerEmail(partners.getEmail());
                            }
                        }
                    });

                    //Action website
                    vh2.webSiteTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null && partners.getWebsite() != null) {
                                mListener.openWebSite(partners.getWebsite());

                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; a null entry comes back as
     * null.
     */
    private Partners getItemAt(int position) {
        return partnersList.get(position);
    }

    @Override
    public int getItemCount() {
        return partnersList.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. Every field listed must
     * exist in item_partner, or binding throws.
     */
    public class PartnerViewHolder extends RecyclerView.ViewHolder {

        //Title partner
        @BindView(R.id.txt_title_address)
        TextView titledTxt;
        //Specialty partner
        @BindView(R.id.txt_specialty_address)
        TextView descriptionTxt;
        //Address partner
        @BindView(R.id.txt_address)
        TextView addressTxt;
        //Sub address partner: postcode and city
        @BindView(R.id.txt_sub_address)
        TextView subAddressTxt;
        //Number phone partner
        @BindView(R.id.txt_number_phone_address)
        TextView numberPhoneTxt;
        //Guide me partner
        @BindView(R.id.txt_guide_me_address)
        TextView guideMeTxt;
        //Email partner
        @BindView(R.id.txt_email_address)
        TextView emailTxt;
        //WebSite partner
        @BindView(R.id.txt_web_site_address)
        TextView webSiteTxt;

        public PartnerViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated
            // PartnersAdapter$PartnerViewHolder_ViewBinding; the returned Unbinder is discarded.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for partner_header rows, which show only the type of the partner group that follows.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.partner_type_name)
        TextView partnerTypeName;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
