/*
 * Base presenter with empty lifecycle callbacks and a view reference that is null outside
 * attachView and detachView.
 */
package presenter;

/** Holds the view between attachView and detachView. */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // After this, view is null, so subclass code that runs later must check it before use.
        view = null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
