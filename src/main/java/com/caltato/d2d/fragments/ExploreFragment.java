/*
 * Shows a feed of explore posts, fetched over HTTP, in a swipe-to-refresh list, along with eight
 * category toggle buttons and a floating button that opens the ExplorePost screen. onCreateView
 * wires the buttons, configures the RecyclerView and the refresh layout, then calls internet().
 * internet() checks connectivity and, when online, runs loadJSON(). loadJSON issues an
 * asynchronous Retrofit call whose callback wraps the returned explore array in a new
 * RecyclerAdapter and swaps it in, and a pull-to-refresh re-enters the same path through
 * onRefresh. The category toggles change only button styling and their selection fields, and
 * checkdomain reports the current selection with toasts without touching the list.
 */
package com.caltato.d2d.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.caltato.d2d.ConnectionDetector;
import com.caltato.d2d.ExplorePost;
import com.caltato.d2d.R;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExploreFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced with a new instance on each successful response rather than updated in place.
     */
    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    Button business, physical, workplace, women, info, compliance, frauds, others;
    /**
     * Overwritten by every internet() call, so only the latest connectivity check is kept.
     */
    Boolean isInternetPresent = false;
    /**
     * Static, so it is shared by all instances of this fragment and holds whichever layout was
     * inflated last; the offline branch and the network callbacks call setRefreshing through it.
     */
    public static SwipeRefreshLayout srl;
    /**
     * Backs the current adapter and is copied from the response array into a mutable ArrayList.
     */
    ConnectionDetector cd;private ArrayList<AndroidVersion> data;
    // Each category is "0" when unselected, otherwise its own code "1".."8"
    String businessSelection = "0";
    String physicalSelection = "0";
    String workplaceSelection = "0";
    String womenSelection = "0";
    String infoSelection = "0";
    String complianceSelection = "0";
    String fraudsSelection = "0";
    String othersSelection = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final View v = inflater.inflate(R.layout.activity_explore_fragment, container, false);

        // Buttons one to eight map in order to the categories whose selection codes are 1 to 8.
        business = (Button) v.findViewById(R.id.one);
        physical = (Button) v.findViewById(R.id.two);
        workplace = (Button) v.findViewById(R.id.three);
        women = (Button) v.findViewById(R.id.four);
        info = (Button) v.findViewById(R.id.five);
        compliance = (Button) v.findViewById(R.id.six);
        frauds= (Button) v.findViewById(R.id.seven);
        others = (Button)v.findViewById(R.id.eight);

        // Each toggle flips between unselected "0" and its own code, switches text colour and
        // background drawable together, then calls checkdomain. Example: a first tap on business
        // sets "1", white text and the selected drawable, and a second tap restores "0", black
        // text and the plain drawable. A value other than "0" or the button's own code matches
        // neither branch, so the tap would do nothing.
        business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (businessSelection.equals("0")) {
                    business.setTextColor(Color.WHITE);
                    business.setBackgroundResource(R.drawable.backgroundomains);
                    businessSelection = "1";
                    checkdomain();
                } else if (businessSelection.equals("1")){
                    businessSelection = "0";
                    business.setTextColor(Color.BLACK);
                    business.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }

            }

        });
        // Same toggle with code "2"; the workplace, women, info, compliance, frauds and others
        // handlers below repeat it with codes 3 to 8 in that order.
        physical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (physicalSelection.equals("0")){
                    physical.setTextColor(Color.WHITE);
                    physical.setBackgroundResource(R.drawable.backgroundomains);
                    physicalSelection = "2";
                    checkdomain();
                }else if (physicalSelection.equals("2")){
                    physicalSelection = "0";
                    physical.setTextColor(Color.BLACK);
                    physical.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        workplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workplaceSelection.equals("0")){
                    workplaceSelection = "3";
                    workplace.setTextColor(Color.WHITE);
                    workplace.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                }else if (workplaceSelection.equals("3")){
                    workplaceSelection = "0";
                    workplace.setTextColor(Color.BLACK);
                    workplace.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (womenSelection.equals("0")){
                    womenSelection = "4";
                    women.setTextColor(Color.WHITE);
                    women.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                }else if (womenSelection.equals("4")){
                    womenSelection = "0";
                    women.setTextColor(Color.BLACK);
                    women.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }

            }
        });
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoSelection.equals("0")){
                    infoSelection = "5";
                    info.setTextColor(Color.WHITE);
                    info.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                }else if (infoSelection.equals("5")){
                    infoSelection = "0";
                    info.setTextColor(Color.BLACK);
                    info.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        compliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (complianceSelection.equals("0")){
                    complianceSelection = "6";
                    compliance.setTextColor(Color.WHITE);
                    compliance.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                }else if (complianceSelection.equals("6")){
                    complianceSelection = "0";
                    compliance.setTextColor(Color.BLACK);
                    compliance.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }

            }
        });
        frauds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fraudsSelection.equals("0")){
                    fraudsSelection = "7";
                    frauds.setTextColor(Color.WHITE);
                    frauds.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                }else if (fraudsSelection.equals("7")){
                    fraudsSelection = "0";
                    frauds.setTextColor(Color.BLACK);
                    frauds.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });
        others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othersSelection.equals("0")){
                    othersSelection = "8";
                    others.setTextColor(Color.WHITE);
                    others.setBackgroundResource(R.drawable.backgroundomains);
                    checkdomain();
                }else if (othersSelection.equals("8")){
                    othersSelection = "0";
                    others.setTextColor(Color.BLACK);
                    others.setBackgroundResource(R.drawable.backgroundomain);
                    checkdomain();
                }
            }
        });

        recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size. The
        // next line turns change animations off so a rebound item does not cross-fade, and its
        // cast relies on the current item animator being a SimpleItemAnimator.
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Both scheme entries use the same colour, so the spinner shows a single colour.
        srl = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        srl.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
        // Registering this fragment as the listener means a pull calls onRefresh and from there
        // internet().
        srl.setOnRefreshListener(this);

        // The initial load runs once per view creation and needs srl and recyclerView assigned
        // above, since both the offline branch and the callbacks use them.
        internet();

        final FloatingActionButton floatingActionButton = (FloatingActionButton) v
                .findViewById(R.id.fab_explore);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is read at click time, so the fragment must still be attached when
                // the button is tapped.
                Intent i = new Intent(getActivity(), ExplorePost.class);
                startActivity(i);
            }
        });
        return v;
    }

    /**
     * Connectivity is checked again on every call. When offline, a toast is shown, the refresh
     * spinner stops and the current list stays as it is.
     */
    public void internet(){
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent) {
            Toast.makeText(getActivity(), "Internet Not Present", Toast.LENGTH_LONG).show();
            // A pull-to-refresh turns the spinner on before internet() runs, so without this it
            // would keep spinning while offline.
            srl.setRefreshing(false);
        } else {
            loadJSON();
        }
    }
    /**
     * Builds a fresh Retrofit client on every call and enqueues the request, so it returns at
     * once. The result arrives later in the callback, which Retrofit delivers on the Android main
     * thread by default, so views can be touched there directly.
     */
    public void loadJSON(){

        // Gson converts the response body into JSONResponse, and Retrofit rejects a base URL that
        // does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface request = retrofit.create(RequestInterface.class);
        Call<JSONResponse> call = request.getJSON();
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                JSONResponse jsonResponse = response.body();
                // Error responses carry no body
                if (jsonResponse == null) {
                    srl.setRefreshing(false);
                    return;
                }
                // Arrays.asList returns a fixed-size view over the array, so it is copied into an
                // ArrayList before being given to the adapter.
                data = new ArrayList<>(Arrays.asList(jsonResponse.getExplore()));
                // A new adapter replaces the old one instead of notifying a change, so the whole
                // list is rebuilt on each successful load.
                adapter = new RecyclerAdapter(data);
                recyclerView.setAdapter(adapter);

            }
            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // Failures are only logged and stop the spinner. The list keeps whatever it showed before.
                srl.setRefreshing(false);
                // String.valueOf turns a missing message into the text "null", so the log call
                // always receives a non-null string.
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Called by the swipe-refresh layout on a pull; reusing the connectivity check means an
     * offline refresh ends with a toast and a stopped spinner.
     */
    @Override
    public void onRefresh() {
        internet();
    }


    /**
     * Shows one short toast for each category whose field holds its own code, in button order, and
     * only reads the fields. Example: with business at "1" and women at "4", tapping physical sets
     * "2" and queues Business, Physical, Women in turn. Deselecting the only selected category
     * shows no toast at all.
     */
    public void checkdomain(){
        if (businessSelection.equals("1")){
            Toast.makeText(getContext(), "Business", Toast.LENGTH_SHORT).show();
        }
        if (physicalSelection.equals("2")) {
            Toast.makeText(getContext(), "Physical", Toast.LENGTH_SHORT).show();
        }
        if (workplaceSelection.equals("3")) {
            Toast.makeText(getContext(), "Workplace", Toast.LENGTH_SHORT).show();
        }
        if (womenSelection.equals("4"))  {
            Toast.makeText(getContext(), "Women", Toast.LENGTH_SHORT).show();
        }
        if (infoSelection.equals("5")) {
            Toast.makeText(getContext(), "Info", Toast.LENGTH_SHORT).show();
        }
        if (complianceSelection.equals("6")) {
            Toast.makeText(getContext(), "Compliance", Toast.LENGTH_SHORT).show();
        }
        if (fraudsSelection.equals("7")){
            Toast.makeText(getContext(), "Frauds", Toast.LENGTH_SHORT).show();
        }
        if (othersSelection.equals("8")) {
            Toast.makeText(getContext(), "Others", Toast.LENGTH_SHORT).show();
        }

    }
}
