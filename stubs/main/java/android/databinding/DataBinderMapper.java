/*
 * Stand-in for the data binding runtime: maps a layout id to its binding class.
 */
package android.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract List<DataBinderMapper> collectDependencies();
}
