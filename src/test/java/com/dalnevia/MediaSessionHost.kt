/*
 * Routes the app's media sessions under Robolectric through in-process reflection proxies, so
 * sessions and their controllers talk to each other. install swaps the binder field of the
 * context's MediaSessionManager for a proxy whose createSession builds a Session. Each Session
 * pairs an ISession proxy, which the app's session writes to, with an ISessionController proxy
 * that controllers read from and send commands through. Both share a values map and a listener
 * list: setters store a value and fire the matching on…Changed callback, and getters read the
 * value back. Every proxy goes through proxy(), which gives it binder identity and fits each
 * answer to the method's return type.
 */
package com.dalnevia

import android.content.Context
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.ISessionManager
import android.media.session.MediaSessionManager
import android.os.Binder
import android.os.Process
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device's media session service, for the app under Robolectric (whose own one answers
 * nothing): a controller's commands reach the session's callback, and what the session sets
 * (metadata, playback state, extras…) is what controllers read and what their callbacks hear.
 */
object MediaSessionHost {
    /** Makes it the one the context's MediaSessionManager asks. */
    fun install(context: Context) = ReflectionHelpers.setField(
        context.getSystemService(MediaSessionManager::class.java), "mService",
        proxy(ISessionManager::class.java) { m, a -> if (m.name == "createSession") Session(a[0] as String, a[1] as ISessionCallback).session else null }
    )

    /**
     * The package name is seeded into values, so getPackageName answers before any setter has run.
     */
    private class Session(packageName: String, callback: ISessionCallback) {
        // Copy-on-write, so forEach over it works on a snapshot even if a callback registers or
        // unregisters during a notification.
        val listeners = CopyOnWriteArrayList<ISessionControllerCallback>()
        // Keys are accessor names without their get or set prefix, so setMetadata stores under
        // "Metadata" and getMetadata reads it back.
        val values = ConcurrentHashMap<String, Any>(mapOf("PackageName" to packageName))

        val controller = proxy(ISessionController::class.java) { m, a ->
            when {
                // registerCallback carries its callback as the second argument, while
                // unregisterCallback carries it as the first.
                m.name == "registerCallback" -> listeners.add(a[1] as ISessionControllerCallback)
                m.name == "unregisterCallback" -> listeners.remove(a[0])
                // A getter whose key was never set gives null, which proxy turns into the default
                // for its return type (0 or false for primitives).
                m.name.startsWith("get") -> values[m.name.removePrefix("get")]
                // play(pkg) → onPlay(pkg, pid, uid), sendCustomAction(pkg, …) → onCustomAction(pkg, pid, uid, …)
                else -> ISessionCallback::class.java.methods.firstOrNull {
                    // "send" is stripped, the first letter is uppercased and "on" is prefixed; the
                    // callback takes two more parameters (pid, uid) after the package. For
                    // example, sendCustomAction(pkg, action, extras) has 3 arguments and matches
                    // onCustomAction with 5. A command with no such callback answers null.
                    it.name == "on" + m.name.removePrefix("send").replaceFirstChar(Char::uppercase) && it.parameterCount == a.size + 2
                }?.invoke(callback, a[0], Process.myPid(), Process.myUid(), *a.drop(1).toTypedArray())
            }
        }

        val session = proxy(ISession::class.java) { m, a ->
            val name = m.name.removePrefix("set")
            when {
                // return@proxy hands back the controller proxy instead of the null at the end of
                // the lambda.
                m.name == "getController" -> return@proxy controller
                // Only the listeners are told; values are left as they are.
                m.name == "destroySession" -> listeners.forEach { it.onSessionDestroyed() }
                m.name.startsWith("set") -> {
                    // ConcurrentHashMap cannot hold null, so a null value removes the key, and the
                    // getter then reads null again.
                    a[0]?.let { values[name] = it } ?: values.remove(name)
                    // The callback name is built from the setter's suffix, so setPlaybackState
                    // fires onPlaybackStateChanged; setters with no such callback only store their
                    // value.
                    val changed = ISessionControllerCallback::class.java.methods.firstOrNull { it.name == "on${name}Changed" }
                    if (changed != null) listeners.forEach { changed.invoke(it, a[0]) }
                }
            }
            // Every other ISession method answers null, which proxy maps to its return type's
            // default.
            null
        }
    }

    private fun <T> proxy(type: Class<T>, answer: (Method, Array<Any?>) -> Any?): T {
        // Each proxy has its own Binder, which it returns from asBinder, so framework code that
        // asks for the binder gets a real one.
        val binder = Binder()
        return type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
            val args = a ?: emptyArray()
            // Object methods are answered here, by identity, which listeners.remove relies on; a
            // is null for methods without arguments.
            when (m.name) {
                "asBinder" -> binder
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args[0]
                "toString" -> type.simpleName
                // An answer of another type (or none) gives the return type's default.
                else -> answer(m, args).let { r ->
                    when {
                        // Void methods give null whatever the answer was.
                        m.returnType == Void.TYPE -> null
                        // A long is handled on its own because an Int answer is not a
                        // java.lang.Long; any Number is widened (5 becomes 5L), and anything else
                        // gives 0L.
                        m.returnType == Long::class.javaPrimitiveType -> (r as? Number)?.toLong() ?: 0L
                        // Other primitives keep the answer only if it has the matching boxed type;
                        // otherwise a new one-element array of that type supplies its zero value,
                        // since a null for a primitive return would throw. Reference types drop an
                        // answer of the wrong class and give null.
                        m.returnType.isPrimitive -> r?.takeIf { m.returnType.kotlin.javaObjectType.isInstance(it) }
                            ?: java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(m.returnType, 1), 0)
                        else -> r?.takeIf { m.returnType.isInstance(it) }
                    }
                }
            }
        })
    }
}
