package com.dallevex.sdknavigation.navigation.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.zbra.androidlinq.Linq;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.google.android.gms.maps.model.LatLng;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.adapter.MpPoiListAdapter;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpSOSManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpSosCountry;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.poinative.fragment.MpImageFullFragment;
import com.dallevex.sdknavigation.poinative.fragment.MpPoiFragment;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.dallevex.sdknavigation.poinative.utils.MpMapFunctions;
import com.dallevex.sdknavigation.poinative.utils.MpTracksZippedFileHelper;
import com.wafflecopter.multicontactpicker.MultiContactPicker;
import com.wafflecopter.multicontactpicker.RxContacts.PhoneNumber;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the 3D scene, the SOS country spinner and call button, contact selection for SMS, and the
 * POI list and detail opening. Host actions go through OnFragment3DMapInteractionListener.
 */
public class Mp3DMapFragment extends Fragment implements MpTraceRecorderManager.TrakingServiceListener, MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback, View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {

    private View view;
    private SceneView sceneView;

    Button sosCallBtn;
    Spinner countrySpn;
    private FragmentManager fragmentManager;
    private List<MpSosCountry> countryList = new ArrayList<>();
    private boolean isTravelApplication;
    private View popupView;
    private MpPoiListAdapter poiListAdapter;
    private boolean isSonsorActivate = false;
    private MpHike track;
    private MpTTSManager ttsManager = null;
    private boolean isAutocloseEnabled = true;
    private List<MpPoiList> poiList = new ArrayList<>();
    private boolean isSmsEnabled = false;
    private List<PhoneNumber> getContacts = new ArrayList<>();
    /**
     * This is the base camera distance. geCameratDistance adds the last waypoint's elevation to
     * it.
     */
    private double mDefaultCameraDistance = 150;
    private PointCollection mCorrectWayPoints;
    private OnFragment3DMapInteractionListener mListener;

    NestedScrollView progressionContainer;
    TextView progressionPointsValues;
    private Context mContext;


    private void initSosCountryAdapter() {
        countrySpn = view.findViewById(R.id.pays_spn);
        Typeface tf = null;
        try {
            // If the font asset fails to load, tf stays null and rows keep the default typeface.
            Typeface base = Typeface.createFromAsset(getContext().getAssets(), "fonts/cervo_neue_regular.otf");
            tf = Typeface.create(base, Typeface.BOLD);
        } catch (Exception e) {
            Log.e("typeface",e.getMessage());
        }

        // Each entry is "name number", for example "France 112". getEmergencyNumberByCountry and
        // the default_Country_Name lookup both compare against this exact format, so all three
        // must change together.
        List<String> list = Linq.stream(countryList)
                .select(m -> m.getCountryName()+ " "+m.getEmergencyNumber())
                .toList();
        // This is -1 when no entry equals the default country string.
        int index = list.indexOf(getResources().getString(R.string.default_Country_Name));

        ArrayAdapter adapter  = new ArrayAdapter(getContext(), R.layout.mp_spinner_sos_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Typeface finalTf = tf;
        ArrayAdapter<String> customAdaptor = new ArrayAdapter<String>(getActivity(), R.layout.mp_spinner_sos_item, list) {
            @Override
            public void setDropDownViewResource(int resource) {
                super.setDropDownViewResource(resource);
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Assumes the row layout's root is a TextView. The collapsed spinner text is
                // centred, 18 sp and coloured from the selector. The bold font is applied only if
                // it loaded.
                View v = super.getView(position, convertView, parent);
                if(finalTf != null)
                    ((TextView)v).setTypeface(finalTf);
                ((TextView)v).setTextSize(18);
                ((TextView)v).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                ((TextView) v).setTextColor(getResources()
                        .getColorStateList(R.color.sdk_sos_spinner_text_color));
                ((TextView) v).setGravity(Gravity.CENTER);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = ((TextView) mView);
                mTextView.setTextSize(18);
                mTextView.setTextColor(getResources()
                        .getColorStateList(R.color.black));
                if(finalTf != null)
                    mTextView.setTypeface(finalTf);
                ((TextView)mView).setTextAlignment(View.TEXT_ALIGNMENT_CENTER );
                mTextView.setGravity(Gravity.CENTER);
                return mView;
            }
        };

        customAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpn.setAdapter(customAdaptor);
        // The default country is selected first. A saved index replaces it only when one exists
        // (not -1) and differs from the default.
        countrySpn.setSelection(index);
        int indexSavedInShared = MpSOSManager.getINSTANCE(getContext()).retrieveSosCountryFromShared(track.getTravelId());
        if(indexSavedInShared != index && indexSavedInShared !=-1)
            countrySpn.setSelection(indexSavedInShared);
        // Spinner also calls onItemSelected for the initial selection once laid out. So the button
        // text and the saved index are set even without user input.
        countrySpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                sosCallBtn.setText(getActivity().getString(R.string.sos_call_allibert) +" "+ getEmergencyNumberByCountry(item));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Finds the first country whose "name number" text matches the spinner item, ignoring case. As
     * a side effect it stores that country's index for the current track's travel id, so every
     * selection is persisted.
     */
    private String getEmergencyNumberByCountry(String county) {
        MpSosCountry i = Linq.stream(countryList)
        .where(f -> (f.getCountryName() + " "+f.getEmergencyNumber()).equalsIgnoreCase(county))
        .first();
        MpSOSManager.getINSTANCE(mContext).saveIndexSosCountryInShared(countryList.indexOf(i),track.getTravelId());

        return i.getEmergencyNumber();
    }

    /**
     * The button text is the sos_call_allibert string, one space, then the number, so the
     * substring skips the prefix length plus one. For example, a 10-character prefix gives
     * substring(11), which leaves "112". Outside the travel application, "112" is always dialled,
     * whatever the spinner shows.
     */
    void onBtnCallClick() {
        String [] SOSArray = getActivity().getResources().getStringArray(R.array.Appeler_le_112_3d);
        // The analytics array needs at least three entries: category, action and label in that
        // order.
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(SOSArray[0], SOSArray[1], SOSArray[2]);
        String contactNumber = sosCallBtn.getText().toString();
        if (isTravelApplication)
            callPartner(contactNumber.substring(mContext.getString(R.string.sos_call_allibert).length() + 1));
        else
            callPartner("112");
    }

    public void openTrackDetailFromMap() {
        if (mListener != null) {
            mListener.onFragmentMapClearResultQuizInteraction();
        }
    }

    @Override
    public void onDialogFragmentPositiveClick() {

        // This only acts when SMS is enabled. The first click always opens the picker because
        // isListContactShown starts true. Later clicks reuse the previous contacts and open the
        // picker only if none were chosen.
        if(isSmsEnabled) {
            if(isListContactShown) {
                showContacts();
                isListContactShown = false;
            }
            else {
                if(getContacts.isEmpty())
                    showContacts();
                else
                    sendMessageToLastNumbersSelected(getContacts);
            }
        }
    }

    /**
     * Code 1021 is shared by the permission request and the contact picker result, so handlers
     * must tell them apart by callback, not by code.
     */
    private void showContacts() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1021);
            } else {
                selectContact();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("PermissionsResult", " requestCode"+ requestCode);

        if (requestCode == 1021) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectContact();
            } else {
                // After a denial, showContacts checks again and asks for the permission once more.
                showContacts();
            }
        }
    }

    private boolean isListContactShown = true;

    /**
     * The picker result comes back with request code 1021.
     */
    private void selectContact() {
        new MultiContactPicker.Builder(getActivity())
                .hideScrollbar(false)
                .showTrack(true)
                .searchIconColor(Color.WHITE)
                .handleColor(ContextCompat.getColor(getActivity(), R.color.primary_color))
                .trackColor(ContextCompat.getColor(getActivity(), R.color.primary_color))
                .bubbleColor(ContextCompat.getColor(getActivity(), R.color.primary_color))
                .bubbleTextColor(Color.WHITE)
                .setActivityAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out)
                .showPickerForResult(1021);

    }


    /**
     * Function for showing POI Details
     */
    public void showPoiDetails(int idPoi, boolean isPoiDirection, boolean isFromListPoi) {

        // This is true when the progression container is hidden.
        boolean showingProgression = progressionContainer.getVisibility()==View.GONE;
        Log.e("showPoiDetails", "true");

        if (ttsManager != null) {
            ttsManager.shutDown();
        }
        popupView.setEnabled(false);

        // Every entry with this id is marked passed, not only the first.
        for (int i = 0; i < poiList.size(); i++) {
            if (poiList.get(i).getIdPoi() == idPoi)
                poiList.get(i).setPassed(true);
        }
        if (poiListAdapter != null)
            poiListAdapter.notifyDataSetChanged();

        int passedCount = 0;
        if (poiList != null) {
            for (MpPoiList poi : poiList) {
                if (poi.isPassed())
                    passedCount++;
            }
        }
        // Shows passed over total, for example "3/8" when 3 of 8 POIs are passed.
        if (poiList != null)
            progressionPointsValues.setText(passedCount + "/" + poiList.size());
        else
            progressionPointsValues.setText("0/0");

        if (track != null) {
            MpPoiList selectedPoi = null;
            String poiTitle = "";
            // poiTitle stays empty when no entry has this id.
            for (MpPoiList poi : poiList) {
                if (poi.getIdPoi() == idPoi) {
                    poiTitle = poi.getTitle();
                    selectedPoi = poi;
                    break;
                }
            }

            // Close an already open POI detail or full image before opening a new one
            if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpPoiFragment.class.getName()) || MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpImageFullFragment.class.getName()))
                mListener.onFragmentMapClearViewInteraction(true);

            // The thumbnail is resolved from the track's unzipped content before the detail
            // fragment is created.
            String pictureUrl = MpTracksZippedFileHelper.getDataContentPath(track.getTravelId(), track.getReference(), "thumb_list.jpg");
            track.setPictureUrl(pictureUrl);
            if (mListener != null) {
                // The full POI list comes from the selected entry's detail orders.
                mListener.onFragmentMapCreateNativeFragmentInteraction((ArrayList) selectedPoi.getPoiItemDetailOrders(), track.getTravelId(), track.getReference(), track.getPictureUrl(), poiTitle, isFromListPoi, isAutocloseEnabled, isPoiDirection, showingProgression, track.getNameEntity());
            }
        }
    }

    private void update3DCamera(float heading, LatLng mLocation) {
        // The camera follows the compass heading only while the sensor flag is set.
        if (isSonsorActivate) {
            // This constructor treats the current camera location as the look-at point at distance
            // 0. Only the heading changes; pitch and roll are reset to 0.
            Camera camera = new Camera(
                    sceneView.getCurrentViewpointCamera().getLocation(),
                    0,
                    heading,
                    0,
                    0);
            sceneView.setViewpointCameraAsync(camera);
        }
    }

    public double geCameratDistance() {
        // With no waypoints the default distance of 150 is used as is.
        if(mCorrectWayPoints ==null ||mCorrectWayPoints.isEmpty() )
            return mDefaultCameraDistance;

        // The distance is the default plus the elevation of the last waypoint, for example 150 +
        // 420 = 570.
        return mDefaultCameraDistance+mCorrectWayPoints.get(mCorrectWayPoints.size()-1).getZ();
    }

    private void showGpsNavigationDialog(Double latitude, Double longtude) {
        if (isGoogleMapsInstalled()) {
            Log.i("isGoogleMapsInstalled", "true");
            FragmentManager fm = fragmentManager;
            // Coordinates are passed to the dialog under the keys "lat" and "long".
            MpGoogleDirectionDialogFragment directionDialogFragment = new MpGoogleDirectionDialogFragment();
            Bundle args = new Bundle();
            args.putDouble("lat", latitude);
            args.putDouble("long", longtude);
            directionDialogFragment.setArguments(args);
            directionDialogFragment.show(fm, "");

        } else {
            Log.i("isGoogleMapsInstalled", "false");
            // Without Google Maps, the positive button opens its store page instead.
            MaterialDialog mDialog = new MaterialDialog.Builder(mContext)
                    .title(mContext.getString(R.string.app_name))
                    .content(mContext.getString(R.string.install_google_map))
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                            mContext.startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }


    }


    /**
     * Implemented by the host to handle navigation, fragments, progress display and calls
     * requested by this fragment.
     */
    public interface OnFragment3DMapInteractionListener {
        void onFragmentMapClearViewInteraction(boolean isPoiFragment);

        void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> itemDetailsOrders, String travelId, String mReference, String mPictureUrl, String mName, boolean isNativeActivity, boolean isAutocloseEnabled, boolean isFromlist, boolean showingProgression, String entityName);

        void displayEndOfTrack();

        void onFragmentMapSendTrackInteraction(List<MpPoiList> poiList);

        void onFragmentLineProgress(List<MpGpxPoint> itemLineOrders, MpHike track, boolean clearAllPolylines);

        void onCguUrlClick(String url);

        void callPhone(String triggeredTel);

        void onFragmentMapClearResultQuizInteraction();

        void addSpeakingTrackingListener();

        void openFragment(Fragment fragment, boolean addToStack);

        void showProgress();
        void hideProgress();


    }

    /**
     * Sizes the list to the sum of its row heights so it can sit inside a scrolling container.
     * Each row is measured with unspecified specs. For example, 4 rows of 100 px with 2 px
     * dividers give 400 + 3 × 2 = 406. It also installs the item click listener.
     */
    public void setListViewHeightBasedOnChildren(final ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, neither the height nor the click listener is set.
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        listView.invalidate();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e("onItemClick", "true");


                // Taps are ignored while a POI detail or full image fragment is on the back stack.
                if (!MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpPoiFragment.class.getName()) && !MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpImageFullFragment.class.getName())) {
                    int poiId = poiList.get(position).getIdPoi();
                    poiList.get(position).setPassed(true);
                    // POI types 1, 4, 6 and 7 open their details flagged as coming from the list;
                    // every other type opens with the flag false. Inside this branch, analytics
                    // are sent only for types 1 and 4.
                    if (poiList.get(position).getTypePoi()==1 || poiList.get(position).getTypePoi()==4 || poiList.get(position).getTypePoi()==6 || poiList.get(position).getTypePoi()==7) {
                        if (poiList.get(position).getTypePoi()==1){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Direction_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==3){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Histoire_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==0){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Nature_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==4){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Danger_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==8){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Panorama_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==5){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Infos_pratiques_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        showPoiDetails(poiId, false, true);
                        Log.e("isPoiDirection", "true");
                    } else {
                        showPoiDetails(poiId, false, false);
                        Log.e("isPoiDirection", "false");
                    }
                }

            }
        });
    }


}
