/*
 * Finds classes, constructors, static fields and methods by name at runtime and builds dynamic
 * proxies, so callers can reach classes that may be absent. Every lookup except isClassAvailable
 * goes through loadClassOrNull. Expected reflection failures become null after logError writes a
 * warning and dispatches an IntegrationErrorEvent tagged with sdkName. Each method is open and can
 * be overridden.
 */
package io.didomi.sdk

import io.didomi.sdk.events.IntegrationErrorEvent
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

internal open class ReflectionHelper(private val eventsRepository: EventDispatcher) {

    /**
     * The proxy uses the named class's class loader, so every interface must be visible to that
     * loader. Otherwise Proxy.newProxyInstance throws IllegalArgumentException, which is logged
     * and yields null. A missing class returns null after its not-found log.
     */
    open fun createProxy(
        sdkName: String,
        className: String,
        interfaces: Array<Class<*>>,
        invocationHandler: InvocationHandler
    ): Any? {
        return try {
            val loadedClass = loadClassOrNull(sdkName, className) ?: return null
            Proxy.newProxyInstance(
                loadedClass.classLoader,
                interfaces,
                invocationHandler
            )
        } catch (exception: IllegalArgumentException) {
            logError(sdkName, "Wrong argument for $className: ${exception.message}", exception)
            null
        }
    }

    open fun loadClassOrNull(sdkName: String, className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (exception: ClassNotFoundException) {
            logError(sdkName, "$className not found", exception)
            null
        }
    }

    /**
     * A silent probe: unlike loadClassOrNull, it neither logs nor dispatches an event, so checking
     * for an absent class raises no integration error.
     */
    open fun isClassAvailable(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (exception: ClassNotFoundException) {
            false
        }
    }

    /**
     * getDeclaredConstructor matches the exact parameter types and can return a non-public
     * constructor. Its accessibility is not changed here.
     */
    open fun getConstructor(
        sdkName: String,
        className: String,
        vararg parameterTypes: Class<*>
    ): Constructor<*>? {
        return try {
            val loadedClass = loadClassOrNull(sdkName, className) ?: return null
            loadedClass.getDeclaredConstructor(*parameterTypes)
        } catch (exception: NoSuchMethodException) {
            logError(sdkName, "Method not found for $className", exception)
            null
        } catch (exception: SecurityException) {
            logError(sdkName, "Unable to access required constructor for $className: ${exception.message}", exception)
            null
        }
    }

    @Throws(IllegalAccessException::class)
    open fun getStaticFieldValue(
        sdkName: String,
        className: String,
        fieldName: String
    ): Any? {
        return try {
            val loadedClass = loadClassOrNull(sdkName, className) ?: return null
            val field = loadedClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field.get(null)
        } catch (exception: NoSuchFieldException) {
            logError(sdkName, "$fieldName not found for $className", exception)
            return null
        } catch (exception: SecurityException) {
            logError(sdkName, "Unable to access required field for $className: ${exception.message}", exception)
            return null
        }
    }

    /**
     * The safe call skips the lookup when the class is missing. getDeclaredMethod sees only
     * methods declared on that class itself, not inherited ones, and needs the exact parameter
     * types.
     */
    open fun getMethod(
        sdkName: String,
        className: String,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        return try {
            loadClassOrNull(sdkName, className)
                ?.getDeclaredMethod(methodName, *parameterTypes)
        } catch (exception: NoSuchMethodException) {
            logError(sdkName, "$methodName not found for $className", exception)
            null
        } catch (exception: SecurityException) {
            logError(sdkName, "Unable to access required constructor for $className", exception)
            null
        }
    }

    open fun logError(sdkName: String, message: String, exception: Throwable?) {
        Log.w("Error while updating $sdkName: $message", exception)
        eventsRepository.dispatchEvent(IntegrationErrorEvent(sdkName, message))
    }
}
