// Stand-in for kotterknife's optional view binding (kotterknife.bindOptionalView): a lazy delegate that finds
// the view by id on first read and yields null when the id is absent.
package kotterknife

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

private class OptionalLazy<T, V>(private val finder: (T) -> V?) : ReadOnlyProperty<T, V?> {
    private var found = false
    private var value: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V? {
        if (!found) {
            value = finder(thisRef)
            found = true
        }
        return value
    }
}

@Suppress("UNCHECKED_CAST")
fun <V : View> RecyclerView.ViewHolder.bindOptionalView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V?> =
    OptionalLazy { holder: RecyclerView.ViewHolder -> holder.itemView.findViewById<View>(id) as V? }

@Suppress("UNCHECKED_CAST")
fun <V : View> View.bindOptionalView(id: Int): ReadOnlyProperty<View, V?> =
    OptionalLazy { view: View -> view.findViewById<View>(id) as V? }

@Suppress("UNCHECKED_CAST")
fun <V : View> Activity.bindOptionalView(id: Int): ReadOnlyProperty<Activity, V?> =
    OptionalLazy { activity: Activity -> activity.findViewById<View>(id) as V? }
