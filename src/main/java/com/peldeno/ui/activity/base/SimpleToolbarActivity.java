/*
 * Puts a subclass-supplied layout into a shared screen with a toolbar, a clickable title, extra
 * text and image slots, a pull-down area and a search box. onCreate sets the shared layout,
 * inserts the subclass content through inflateLayout(), then looks up the toolbar views, so the
 * getters and setters work only after super.onCreate. The setters and most getters for the extra
 * slots make their view visible. setSearchView shows the search box and forwards its events to an
 * OnSearchListener.
 */
package com.peldeno.ui.activity.base;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;

import java.util.ArrayList;

/**
 * 带简单工具栏的Activity基类
 */
public abstract class SimpleToolbarActivity extends CustomSkinActivity {

    private Toolbar toolbar;
    protected TextView tv_extra;
    protected ImageView iv_extra;
    protected TextView tv_extra_2;
    protected ImageView iv_extra_2;
    protected TextView tvTitle;
    protected TextView tvPullDown;
    private LinearLayout llPullDown;
    private SearchView searchView;
    private ArrayList<String> dialogData;
    /**
     * Stored by setOnSearchListener; the callbacks in setSearchView use their own parameter
     * instead.
     */
    private OnSearchListener onSearchListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_activity_simple_toolbar);
        // initContentView runs before the lookups below and calls the subclass's inflateLayout()
        // from inside this onCreate.
        initContentView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_extra =(TextView) findViewById(R.id.tv_extra);
        tv_extra_2 =(TextView) findViewById(R.id.tv_extra_2);
        iv_extra =(ImageView) findViewById(R.id.iv_extra);
        iv_extra_2 =(ImageView) findViewById(R.id.iv_extra_2);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llPullDown = (LinearLayout) findViewById(R.id.llPullDown);
        tvPullDown = (TextView) findViewById(R.id.tvPullDown);

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title acts as back. When the title text equals the
                // add_coordinate_system_template string, the user is asked to confirm leaving;
                // otherwise the activity closes at once. The check reads the current text, so
                // whatever setTitle last wrote decides the branch.
                if (tvTitle.getText().equals(getString(R.string.add_coordinate_system_template))){
                    exitDialog();
                }else {
                    finish();
                }
            }
        });
        searchView = (SearchView) findViewById(R.id.search);

    }
    public void exitDialog() {
        // Shows a read-only SimpleInputDialog with the exit_edit message; completing it finishes
        // the activity whatever result string comes back.
        SimpleInputDialog dialog = new SimpleInputDialog(SimpleToolbarActivity.this, getString(R.string.DialogTip), getResources().getString(R.string.exit_edit), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String result) {
                finish();
            }
        });
        dialog.setEdiable(false);
        dialog.show();
    }

    public abstract int inflateLayout();

    public void setExtra(String extra) {
        tv_extra.setVisibility(View.VISIBLE);
        tv_extra.setText(extra);
        // setFlags replaces all paint flags with underline alone, which drops anti-aliasing, so
        // the next line turns it back on.
        tv_extra.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_extra.getPaint().setAntiAlias(true);// 抗锯齿
    }
    public void setExtra(@StringRes int extra) {
        tv_extra.setVisibility(View.VISIBLE);
        tv_extra.setText(extra);
        tv_extra.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_extra.getPaint().setAntiAlias(true);// 抗锯齿
    }
    /**
     * Unlike the other slot getters, this one does not make its view visible.
     */
    public TextView getExtra() {
        return tv_extra;
    }
    public TextView getExtra2() {
        tv_extra_2.setVisibility(View.VISIBLE);
        return tv_extra_2;
    }
    public ImageView getImg() {
        iv_extra.setVisibility(View.VISIBLE);
        return iv_extra;
    }
    public ImageView getImg2(){
        iv_extra_2.setVisibility(View.VISIBLE);
        return iv_extra_2;
    }
    public SearchView getSearchView(){
        return searchView;
    }
    /**
     * The callbacks use the listener passed here, captured as final, not the one stored by
     * setOnSearchListener.
     */
    public void setSearchView(final OnSearchListener onSearchListener){
        searchView.setVisibility(View.VISIBLE);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setQueryHint(getString(R.string.please_enter_the_station_number));
        // The inner query field is found by appcompat's search_src_text id so its text can be set
        // to white.
        SearchView.SearchAutoComplete mSearchSrcTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        mSearchSrcTextView.setTextColor(Color.WHITE);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView carry out its own close handling.
                onSearchListener.onClose();
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onSearchListener.onQueryTextSubmit(query);
                // Writes the query back without resubmitting it (false) and drops focus from the
                // field. Returning false keeps SearchView's default submit behaviour.
                searchView.setQuery(query,false);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onSearchListener.onQueryTextChange(newText);
                return false;
            }
        });
    }
    public LinearLayout getLlPullDown(){
        return llPullDown;
    }




    public void setOnSearchListener(OnSearchListener onSearchListener){
        this.onSearchListener = onSearchListener;
    }
    public interface OnSearchListener{
        void onClose();
        void onQueryTextSubmit(String query);
        void onQueryTextChange(String newText);
    }
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Overrides the Activity method so resource titles appear in tvTitle; the Activity's own title
     * is not set.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        tvTitle.setText(resId);
    }

    public void inflateMenu(@MenuRes int resId) {
        toolbar.inflateMenu(resId);
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
    }

    private void initContentView() {
        FrameLayout container = (FrameLayout) findViewById(R.id.activityContainer);
        // Inflated with a null parent, so the root's XML layout_ attributes are ignored and
        // addView applies FrameLayout's default match_parent size.
        View contentView = getLayoutInflater().inflate(inflateLayout(), null);
        container.addView(contentView);
    }


}
