/*
 * Shows a three-column grid of seven output formats and routes a tap either to the image picker,
 * to an offer dialog on the host, or to the purchase screen. The lifecycle fixes the order.
 * onAttach stores the host, which must be a MainActivity, and calls its setMainBg. onCreateView
 * inflates the layout and binds toolsRecycler. onViewCreated then runs init, which creates the
 * list and PrefManager, and setData, which fills the list and builds the adapter.
 */
package com.mitadex.imageconverter.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.activities.AllImagesActivity;
import com.mitadex.imageconverter.activities.InAppActivity;
import com.mitadex.imageconverter.activities.MainActivity;
import com.mitadex.imageconverter.adapters.ToolsAdapter;
import com.mitadex.imageconverter.models.ToolsModel;
import com.mitadex.imageconverter.utility.PrefManager;

import java.util.ArrayList;

public class ToolFragment extends Fragment {

    /**
     * Host context, set in onAttach; it is used for PrefManager, the adapter and every Intent this
     * fragment starts.
     */
    private Activity activity;
    /**
     * Stays null until ButterKnife.bind runs in onCreateView, so nothing may touch it earlier.
     */
    @BindView(R.id.toolsRecycler)
    RecyclerView toolsRecycler;
    /**
     * Replaced with a new empty list on each init; the order of the add calls in setData sets the
     * grid positions.
     */
    private ArrayList<ToolsModel> toolsList;
    MainActivity mainActivity;
    PrefManager prefManager;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it has to
     * stay.
     */
    public ToolFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before setData, because setData adds to toolsList and the click handler
        // reads prefManager.
        init();
        setData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // Both casts throw ClassCastException if the host is not a MainActivity.
        mainActivity=(MainActivity)context;
        ((MainActivity) activity).setMainBg();
    }

    private void init() {
        toolsList = new ArrayList<>();
       prefManager=new PrefManager(activity);


    }

    private void setRecycler() {
        ToolsAdapter adapter = new ToolsAdapter(toolsList, "fragment", activity);
        // Three columns, so the seven tiles fill rows of 3, 3 and 1.
        toolsRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        toolsRecycler.setAdapter(adapter);
        adapter.setOnToolItemClickListener(new ToolsAdapter.OnToolItemClickListener() {
            @Override
            public void onClick(String name) {
              // A premium user, or any day-query count other than 0, goes straight to the picker;
              // a non-premium user whose getDayQueries() returns 0 falls through to the else
              // branch.
              if(prefManager.getIsPremium() || prefManager.getDayQueries()!=0){
                  // The tapped tile's name is sent as "format", for example "PNG", together with
                  // "from" set to "tools".
                  startActivity(new Intent(activity, AllImagesActivity.class)
                          .putExtra("from", "tools")
                          .putExtra("format", name));
              }else {
                  // With no access, the reward-ad flag chooses between the host's offer dialog and
                  // InAppActivity.
                  if(prefManager.getRewardAd()){
                      mainActivity.offerDialogue();
                  }
                  else {
                      startActivity(new Intent(activity, InAppActivity.class));
                  }
              }


            }
        });
    }

    /**
     * Each entry pairs a label with a drawable resource id and a color resource id; setRecycler is
     * called last so the adapter gets the filled list.
     */
    private void setData() {
        toolsList.add(new ToolsModel("JPG", R.drawable.jpg_icon, R.color.jpgColor));
        toolsList.add(new ToolsModel("PNG", R.drawable.png_icon,R.color.pngColor));
        toolsList.add(new ToolsModel( "JPEG", R.drawable.jpeg_icon,R.color.jpegColor));
        toolsList.add(new ToolsModel( "WEBP", R.drawable.webp_icon,R.color.webpColor));
        toolsList.add(new ToolsModel("GIF", R.drawable.giff_icon,R.color.gifColor));
        toolsList.add(new ToolsModel("PDF", R.drawable.pdf_icon,R.color.pdfColor));
        toolsList.add(new ToolsModel("BMP", R.drawable.bmp_icon,R.color.bmpColor));

        setRecycler();
    }
}
