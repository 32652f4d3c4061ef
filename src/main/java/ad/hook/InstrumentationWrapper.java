/*
 * Instrumentation subclass that forwards newActivity to a wrapped base instance; every other
 * Instrumentation method keeps the superclass behavior rather than going to base.
 */
package ad.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

public class InstrumentationWrapper extends Instrumentation {
    public Instrumentation base;

    public InstrumentationWrapper(Instrumentation base) {
        this.base = base;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return base.newActivity(cl, className, intent);
    }

}
