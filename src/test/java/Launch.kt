/*
 * Robolectric harness that starts the local sign server and picks either the launcher intent or
 * the manifest activity whose name ends with the given simple name. It drives that activity
 * through its lifecycle up to visible and lets the main looper run. It then walks the decor view
 * for visible texts and renders the decor view into a PNG.
 */
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import signserver.SignServer
import java.io.File

/**
 * Not a test: starts the app's launcher activity as a device would (or the activity named by
 * -Dactivity=AboutActivity), prints the texts its screen shows and saves a picture of it under target/.
 * Run: mvn -q test -Dtest=Launch [-Dactivity=SignActivity]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {

    @Test
    fun start() {
        // runCatching ignores a failed start, for example when port 8787 is still taken by an
        // earlier run.
        runCatching { SignServer(8787).start() }
        val context = RuntimeEnvironment.getApplication()
        val name = System.getProperty("activity").orEmpty()
        val intent = if (name.isEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            val activities = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities!!
            // Matches on the suffix .Name, so SignActivity finds the package's SignActivity; no
            // match throws NoSuchElementException.
            Intent().setClassName(context, activities.first { it.name.endsWith(".$name") }.name)
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        // A failure during the lifecycle or looper runs is printed, and the dump below still runs
        // on whatever was drawn.
        try {
            controller.create().start().postCreate(null).resume().visible()
            // Twenty idles spread over about a second let posted work and background replies land
            // before the dump.
            repeat(20) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        } catch (e: Exception) {
            println("The screen stopped: $e")
        }
        val root = controller.get().window.decorView
        println("== ${intent.component!!.shortClassName}")
        printTexts(root)
        // coerceAtLeast(1) keeps createBitmap from failing when layout left a zero size.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/launch-${intent.component!!.shortClassName.substringAfterLast('.')}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // Hidden subtrees are skipped whole, since GONE and INVISIBLE both stop the walk.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
