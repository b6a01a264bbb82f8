/*
 * Abstract Application base class that holds only an empty static Companion and declares no
 * behavior of its own.
 */
package com.lorriro.calendar;

import android.app.Application;

public abstract class BaseApplication extends Application {

    public static final Companion companion = new Companion();

    public BaseApplication() {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
