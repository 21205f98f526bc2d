/*
 * Runs an eight-page introduction. getClipesFragments builds the page fragments and a row of
 * radio-button dots, MyPageAdapter feeds the fragments to a ViewPager, and the page listener keeps
 * the dots, the back arrow and the next button in step with the page shown. indexPageView is
 * shared by the listener and both buttons. The listener overwrites it on every page change, so
 * swipes and button presses agree. Pressing the button on the last page stores that the
 * introduction was seen and opens SplashActitivty.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.dorbetix.curriculum.vitae.free.fragments.WelcomeCurriculoFragment;
import br.com.dorbetix.curriculum.vitae.free.preference.PreferenceWelcomeCurriculo;

import java.util.ArrayList;
import java.util.List;

public class WelcomeCurriculoActivity extends AppCompatActivity implements
        WelcomeCurriculoFragment.OnFragmentInteractionListener{


    private List<WelcomeCurriculoFragment> welcomeCurriculoFragmentList;
    private List<Fragment> galeriaFragments;
    private MyPageAdapter pageAdapter;
    private ViewPager pager;
    private RadioGroup radioGroup;
    /**
     * Index of the page shown, from 0 to galeriaFragments.size() - 1.
     */
    private int indexPageView = 0;
    private Button buttonPular;
    private Context context = this;
    private ImageView imageViewVoltar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome_curriculo);

        // Must run before the adapter is built, since it fills galeriaFragments and the radio
        // group.
        getClipesFragments();

        this.pageAdapter = new MyPageAdapter(getSupportFragmentManager(), galeriaFragments);

        this.pager = findViewById(R.id.gallery_item);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Works because each dot's view id equals its page index.
                WelcomeCurriculoActivity.this.radioGroup.check(i);
                indexPageView = i;

                if(i == 8){
                    buttonPular.setText(getString(R.string.welcomecurriculo_btn_start));
                }

                // On the last page the button turns green with start-style text. Every other page
                // gets the next label with grey text.
                if(i == galeriaFragments.size() - 1){
                    buttonPular.setText(getString(R.string.welcomecurriculo_btn_start));
                    buttonPular.setBackgroundTintList(getResources().getColorStateList(R.color.btn_verde));
                    buttonPular.setTextColor(getResources().getColor(R.color.btn_text_color_next_prev));
                }else{
                    buttonPular.setText(getString(R.string.welcomecurriculo_btn_next));
                    buttonPular.setBackgroundTintList(getResources().getColorStateList(R.color.btn_text_color_next_prev));
                    buttonPular.setTextColor(Color.parseColor("#878787"));
                }


                if(i == 0){
                    imageViewVoltar.setVisibility(View.GONE);
                }else{
                    imageViewVoltar.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        pager.setAdapter(this.pageAdapter);


        buttonPular = findViewById(R.id.buttonPular);
        buttonPular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // On the last page (index 7 of 8) the button finishes the introduction. Elsewhere
                // it advances one page, and onPageSelected then restyles it.
                if(indexPageView == galeriaFragments.size() - 1){
                    // The flag is saved before SplashActitivty is launched, so the introduction
                    // counts as seen even though this activity finishes right after.
                    PreferenceWelcomeCurriculo pref = new PreferenceWelcomeCurriculo(WelcomeCurriculoActivity.this.context);
                    pref.setShowTelaWelcomeCurriculo(true);
                    pref.save();
                    Intent intent = new Intent(WelcomeCurriculoActivity.this.context, SplashActitivty.class);
                    startActivity(intent);

                    finish();
                }else{
                    indexPageView++;
                    pager.setCurrentItem(indexPageView);

                }
            }
        });

        imageViewVoltar = findViewById(R.id.imageViewVoltar);
        // Hidden at start because the pager opens on page 0. onPageSelected shows it only on later
        // pages, so this decrement never goes below 0 from the UI.
        imageViewVoltar.setVisibility(View.GONE);
        imageViewVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexPageView--;
                pager.setCurrentItem(indexPageView);
            }
        });


    }

    private void getClipesFragments(){
        // An existing list is emptied in place, keeping the instance the adapter may hold;
        // otherwise a new list is created.
        if(galeriaFragments!=null){
            galeriaFragments.removeAll(galeriaFragments);
        }else{
            galeriaFragments = new ArrayList<Fragment>();
        }


        welcomeCurriculoFragmentList = new ArrayList<>();
        welcomeCurriculoFragmentList.add(WelcomeCurriculoFragment.newInstance("1", R.layout.fragment_welcome_curriculo_1));
        welcomeCurriculoFragmentList.add(WelcomeCurriculoFragment.newInstance("2", R.layout.fragment_welcome_curriculo_2));
        welcomeCurriculoFragmentList.add(WelcomeCurriculoFragment.newInstance("3", R.layout.fragment_welcome_curriculo_3));
        welcomeCurriculoFragmentList.add(WelcomeCurriculoFragment.newInstance("4", R.layout.fragment_welcome_curriculo_4));
        welcomeCurriculoFragmentList.add(WelcomeCurriculoFragment.newInstance("5", R.layout.fragment_welcome_curriculo_5));
        welcomeCurriculoFragmentList.add(WelcomeCurriculoFragment.newInstance("6", R.layout.fragment_welcome_curriculo_6));
        welcomeCurriculoFragmentList.add(WelcomeCurriculoFragment.newInstance("7", R.layout.fragment_welcome_curriculo_7));
        welcomeCurriculoFragmentList.add(WelcomeCurriculoFragment.newInstance("8", R.layout.fragment_welcome_curriculo_8));



        // Insertion order is page order: index 0 shows layout 1 and index 7 shows layout 8.
        for(WelcomeCurriculoFragment fragment : welcomeCurriculoFragmentList){
            galeriaFragments.add(fragment);
        }

        // The dots are built from welcomeCurriculoFragmentList, giving one dot per page.
        createInicadorPageViewByRadioGroup();


    }


    private void createInicadorPageViewByRadioGroup(){


        // indicator size: 15dp in pixels
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F, getResources().getDisplayMetrics());

        this.radioGroup = findViewById(R.id.radiogroup);
        // Old children are removed so that repeated calls do not add duplicate dots.
        this.radioGroup.removeAllViews();
        for(int m = 0; m < welcomeCurriculoFragmentList.size(); m++){

            LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(margin, margin);
            RadioButton radioButton = new RadioButton(this);
            // Id equals page index. Both the click handler below and onPageSelected rely on this.
            radioButton.setId(m);
            radioButton.setLayoutParams(myLayoutParams);
            radioButton.setBackgroundResource(R.drawable.custon_radio_buttom_indicador);
            // The default radio circle is replaced by the background drawable, and only the dot
            // for page 0 starts checked.
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setChecked((m == 0));
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(view.getId());
                }
            });

            this.radioGroup.addView(radioButton);
        }

    }


    @Override
    public void onFragmentInteractionWelcomeCurriculo(String s) {

    }



    /**
     * Serves the shared fragment list to the ViewPager by position.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fm;
        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }

        public void setUpdateList(List<Fragment> fragments){
            this.fragments = fragments;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager may return a restored fragment instead of the
            // one from getItem. Storing it keeps welcomeCurriculoFragmentList pointing at the
            // instance actually displayed. A failed cast is ignored and the list is left
            // unchanged.
            Object obj = super.instantiateItem(container, position);
            try {
                WelcomeCurriculoFragment fragment = (WelcomeCurriculoFragment) obj;
                WelcomeCurriculoActivity.this.welcomeCurriculoFragmentList.set(position, fragment);
            }catch (Exception e){

            }
            return obj;
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged runs, so pages are rebuilt from the current list, for example
            // after setUpdateList.
            return POSITION_NONE;
        }
    }


}
