package androidx.databinding;

/**
 * Generated per app by the data-binding compiler (one getter per BindingAdapter class used);
 * the runtime AAR only references it. The app has no instance adapters, so it is empty.
 */
public interface DataBindingComponent {
}
