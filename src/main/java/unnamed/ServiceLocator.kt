/*
 * Returns the first declared implementation of a service; throws NoSuchElementException when none
 * is declared.
 */
package unnamed

import java.util.ServiceLoader

object ServiceLocator {

    /**
     * The implementation of [service] that the app's class path declares under META-INF/services.
     */
    fun <T> getService(service: Class<T>): T = ServiceLoader.load(service, service.classLoader).first()
}
