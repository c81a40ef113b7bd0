package androidx.databinding;

/** The binding-adapter component interface that data binding's compiler generates for each app; this app has no adapters. */
public interface DataBindingComponent {
}
