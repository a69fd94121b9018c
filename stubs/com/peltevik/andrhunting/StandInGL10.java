/*
 * Stand-in for the device's OpenGL ES, which Robolectric does not have: a GL10 whose every call
 * answers its return type's default and draws nothing. It counts the draw calls of the current
 * frame (since the last glClear), so a run can tell how many planes a frame drew.
 */
package com.peltevik.andrhunting;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL10 implements InvocationHandler {

    public int drawsThisFrame;

    public final GL10 gl = (GL10) Proxy.newProxyInstance(
            GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("glClear")) drawsThisFrame = 0;
        else if (name.startsWith("glDraw")) drawsThisFrame++;
        Class<?> type = method.getReturnType();
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        return null;
    }
}
