/*
 * Builder-style loader: with gives a new instance on each call, and load records the address. into
 * then fetches and decodes the image on a two-thread pool shared by all instances and posts the
 * bitmap to the main thread.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads an image from its address off the main thread. The view's tag holds the address it was
 * last asked to show, so a late load never replaces a newer one.
 */
class ImageLoader private constructor(private val context: Context) {

    private lateinit var url: String

    fun load(url: String): ImageLoader {
        this.url = url
        return this
    }

    fun into(imageView: ImageView) {
        // Copied to a local so that a later load on the same instance cannot change the address
        // this fetch checks against.
        val url = url
        imageView.tag = url
        executor.execute {
            try {
                val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                Handler(context.mainLooper).post {
                    if (imageView.tag == url) imageView.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                Log.w("ImageLoader", "load failed: $url", e)
            }
        }
    }

    companion object {
        private val executor = Executors.newFixedThreadPool(2)

        fun with(context: Context) = ImageLoader(context)
    }
}
