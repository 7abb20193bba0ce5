/*
 * One page of a start-description pager. The page index picks which layout to inflate: 0, 1 and 2
 * get their own layouts, and any other value gets the access layout. The view is inflated on the
 * first getView call and then cached in the view field, so each later call returns that same View.
 * context is not set by the constructor and must be assigned before getView or initView runs.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ikingsoftjp.mguard.R;

public final class StartDescriptionPage implements PagerPage{
    public final int page;
    public View view;
    public Context context;
    public StartDescriptionPage(final int page){
        super();
        this.page=page;
    }
    /** Inflates the page's view now, so the pager finds it ready. */
    public final void initView(){
        getView();
    }
    @Override public final View getView(){
        View view;
        // Every branch checks the same view field, so once a view is cached the switch only
        // decides which layout the first call inflates.
        switch(page){
            default:{
                view=this.view;
                if(view==null){
                    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The view
                    // is inflated with no parent.
                    view=((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.layout_start_description_access_view,null);
                    this.view=view;
                }
                return view;
            }
            case 0:{
                view=this.view;
                if(view==null){
                    view=((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.layout_start_description1_view,null);
                    this.view=view;
                }
                return view;
            }
            case 1:{
                view=this.view;
                if(view==null){
                    view=((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.layout_start_description2_view,null);
                    this.view=view;
                }
                return view;
            }
            case 2:{
                view=this.view;
                if(view==null){
                    view=((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.layout_start_description3_view,null);
                    this.view=view;
                }
                return view;
            }
        }
    }
}
