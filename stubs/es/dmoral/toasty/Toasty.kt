// Stand-in for Toasty (es.dmoral:toasty), which no registry serves: only `success`, giving a plain
// Android Toast with the text (the styled icon is not drawn).
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {
    @JvmStatic
    fun success(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        Toast.makeText(context, message, duration)
}
