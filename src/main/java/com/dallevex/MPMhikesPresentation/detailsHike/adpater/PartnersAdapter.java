/*
 * Lists partners under header rows. A partner whose cell type is 1 becomes a header showing its
 * type, and every other entry, null included, becomes a detail card. getItemViewType maps each
 * entry to view type 0 or 2, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the holder, hiding each optional field that is null or empty. Taps on the guide, phone,
 * email and website fields are passed to the fragment's listener with the partner's coordinates,
 * phone, email or website.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.detailsHike.fragments.MpDetailsHikesFragment;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPPartner;

import java.util.List;

public class PartnersAdapter extends RecyclerView.Adapter {

    /**
     * Receives taps on a card's fields; it may be null, and then taps do nothing.
     */
    private MpDetailsHikesFragment.OnFragmentInteractionListener mListener;
    /**
     * The caller's list itself, not a copy, so changes to it appear once the adapter is notified.
     */
    private List<MPPartner> partnersList;
    private Context mContext;

    public PartnersAdapter(List<MPPartner> partners, Context context, MpDetailsHikesFragment.OnFragmentInteractionListener listener) {
        this.partnersList =partners;
        this.mContext =context;
        this.mListener = listener;
    }

    /**
     * Headers and cards are told apart by cell type alone: 1 gives type 0, and any other value or
     * a null entry gives type 2.
     */
    @Override
    public int getItemViewType(int position) {
        MPPartner partner = partnersList.get(position);
        if (partner != null) {
            if(partner.getCellType() == 1)
                return 0;
            else
                return 2;
        }else
            return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 2 gets the header layout; getItemViewType only returns 0 and 2,
        // so that means type 0.
        if(viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_partner_detail_item, parent, false);
            return new PartnerViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_partner_detail_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MPPartner partner = getItemAt (position);
        // The switch reads the holder's own type rather than recomputing it, so the cast in each
        // case matches the holder created for that type.
        int currenttype = holder.getItemViewType();

        switch (currenttype) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                if (partner != null) {
                    headerViewHolder.partnerTypeName.setText(partner.getType());
                }
                break;
            case 2:
                if (partner != null) {
                    PartnerViewHolder partnerItem = (PartnerViewHolder) holder;
                    partnerItem.partnerTitle.setText(partner.getName());
                    // setSelected(true) puts these TextViews in the selected state, which a
                    // TextView set to marquee ellipsizing needs before its text scrolls.
                    partnerItem.partnerTitle.setSelected(true);
                    // Description, address, phone, email and website each follow the same rule:
                    // hidden when null or empty, shown otherwise; equalsIgnoreCase("") matches
                    // only the empty string.
                    if(partner.getDescription()!=null){
                        if(partner.getDescription().equalsIgnoreCase("")){
                            partnerItem.partnerSpecialtyAdress.setVisibility(View.GONE);
                        }else{
                            partnerItem.partnerSpecialtyAdress.setText(partner.getDescription());
                            partnerItem.partnerSpecialtyAdress.setVisibility(View.VISIBLE);
                            partnerItem.partnerSpecialtyAdress.setSelected(true);
                        }
                    }else{
                        partnerItem.partnerSpecialtyAdress.setVisibility(View.GONE);
                    }

                    // The guide field needs both coordinates to be non-zero: latitude 45.9 with
                    // longitude 0.0 hides it.
                    if(partner.getLatitude() != 0 && partner.getLongitude() != 0){
                        partnerItem.partnerGuideMe.setVisibility(View.VISIBLE);
                    }else{
                        partnerItem.partnerGuideMe.setVisibility(View.GONE);
                    }
                    partnerItem.partnerAdress.setSelected(true);
                    if(partner.getAddress()!=null){
                        if(partner.getAddress().equalsIgnoreCase("")){
                            partnerItem.partnerAdress.setVisibility(View.GONE);
                        }else{
                            partnerItem.partnerAdress.setText(partner.getAddress());
                            partnerItem.partnerAdress.setVisibility(View.VISIBLE);
                        }
                    }else{
                        partnerItem.partnerAdress.setVisibility(View.GONE);
                    }

                    // The post code is kept only when it is non-null and non-empty, so it never
                    // puts a leading space on the city line.
                    String postCode = "";
                    if(partner.getPostCode() != null && !partner.getPostCode().equals("")){
                        postCode = partner.getPostCode();
                    }

                    // Examples: post code "69001" and city "Lyon" give "69001 Lyon"; no post code
                    // gives "Lyon"; a null city gives "" and hides the line even when a post code
                    // exists.
                    String city = "";
                    if(partner.getCity() != null){
                        if(postCode.equals("")){
                            city = partner.getCity();
                        }else{
                            city = postCode +" " + partner.getCity();
                        }
                    }
                    partnerItem.partnerSubAddress.setSelected(true);
                    if(city != null){
                        if(city.equalsIgnoreCase("")){
                            partnerItem.partnerSubAddress.setVisibility(View.GONE);
                        }else{
                            partnerItem.partnerSubAddress.setVisibility(View.VISIBLE);
                            partnerItem.partnerSubAddress.setText(city);
                        }

                    }else{
                        partnerItem.partnerSubAddress.setVisibility(View.GONE);
                    }

                    if(partner.getPhone()!=null){
                        if(partner.getPhone().equalsIgnoreCase("")){
                            partnerItem.partnerNumberPhone.setVisibility(View.GONE);
                        }else{
                            partnerItem.partnerNumberPhone.setVisibility(View.VISIBLE);
                            partnerItem.partnerNumberPhone.setText(partner.getPhone());

                        }
                    }else{
                        partnerItem.partnerNumberPhone.setVisibility(View.GONE);
                    }

                    // Email and website text is not written here; only the visibility changes, and
                    // the full value goes to the listener on a tap.
                    if(partner.getEmail()!=null){
                        if(partner.getEmail().equalsIgnoreCase("")){
                            partnerItem.partnerEmail.setVisibility(View.GONE);
                        }else{
                            partnerItem.partnerEmail.setVisibility(View.VISIBLE);
                        }
                    }else{
                        partnerItem.partnerEmail.setVisibility(View.GONE);
                    }

                    if(partner.getWebsite()!=null){
                        if(partner.getWebsite().equalsIgnoreCase("")){
                            partnerItem.partnerWebSite.setVisibility(View.GONE);
                        }else{
                            partnerItem.partnerWebSite.setVisibility(View.VISIBLE);
                        }
                    }else{
                        partnerItem.partnerWebSite.setVisibility(View.GONE);
                    }
                    // Click listeners are set again on every bind, so a recycled card acts on the
                    // partner it shows now, captured as the final local partner.
                    partnerItem.partnerGuideMe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mListener != null){
                                mListener.showGpsNavigationDialog(partner.getLatitude(), partner.getLongitude());
                            }
                        }
                    });

                    partnerItem.partnerNumberPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mListener != null){
                                // The phone field is GONE when the number is null or empty, so a
                                // tap here comes with a non-empty number.
                                mListener.callPhone(partner.getPhone());
                            }
                        }
                    });

                    partnerItem.partnerEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                          if(mListener != null && partner.getEmail()!=null){
                              mListener.sendPartnerEmail(partner.getEmail());
                          }
                        }
                    });

                    partnerItem.partnerWebSite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mListener != null && partner.getWebsite()!=null){
                                mListener.openWebSite(partner.getWebsite());
                            }
                        }
                    });

                }
                break;
        }

    }

    /**
     * Returns the raw entry, which may be null; onBindViewHolder checks it before use.
     */
    private MPPartner getItemAt(int position) {
        return partnersList.get(position);
    }

    @Override
    public int getItemCount() {
        return partnersList.size();
    }

    /**
     * Header row holding only the partner type text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView partnerTypeName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            partnerTypeName = itemView.findViewById(R.id.partner_type_name);
        }

    }

    /**
     * Card row; each TextView is one partner field that onBindViewHolder fills, shows or hides.
     */
    public class PartnerViewHolder extends RecyclerView.ViewHolder {
        TextView partnerTitle,partnerSpecialtyAdress, partnerAdress, partnerSubAddress, partnerNumberPhone, partnerGuideMe, partnerEmail, partnerWebSite;;

        public PartnerViewHolder(View itemView) {
            super(itemView);
            partnerTitle = itemView.findViewById(R.id.mp_detail_partner_text_view_title_address);
            partnerSpecialtyAdress = itemView.findViewById(R.id.mp_detail_partner_text_view_specialty_address);
            partnerAdress = itemView.findViewById(R.id.mp_detail_partner_text_view_address);
            partnerSubAddress = itemView.findViewById(R.id.mp_detail_partner_text_view_sub_address);
            partnerNumberPhone= itemView.findViewById(R.id.mp_detail_partner_text_view_number_phone_address);
            partnerGuideMe= itemView.findViewById(R.id.mp_detail_partner_text_view_guide_me_address);
            partnerEmail= itemView.findViewById(R.id.mp_detail_partner_text_view_email_address);
            partnerWebSite= itemView.findViewById(R.id.mp_detail_partner_text_view_web_site_address);
        }

    }

}
