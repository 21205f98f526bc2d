package br.com.dorbetix.curriculum.vitae.free.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One page of the onboarding pager: it only inflates the layout it was created with. The host
 * activity must implement OnFragmentInteractionListener.
 */
public class WelcomeCurriculoFragment extends Fragment {

    private static final String ARG_PAGE = "page";
    private static final String ARG_LAYOUT = "layout";

    private String page;
    private int layoutRes;
    private OnFragmentInteractionListener mListener;

    public WelcomeCurriculoFragment() {
        // Required empty public constructor
    }

    /**
     * page is the page number as text; layoutRes is the layout this page shows.
     */
    public static WelcomeCurriculoFragment newInstance(String page, int layoutRes) {
        WelcomeCurriculoFragment fragment = new WelcomeCurriculoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page);
        args.putInt(ARG_LAYOUT, layoutRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            page = getArguments().getString(ARG_PAGE);
            layoutRes = getArguments().getInt(ARG_LAYOUT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionWelcomeCurriculo(String s);
    }
}
