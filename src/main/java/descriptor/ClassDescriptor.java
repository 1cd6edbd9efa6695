package descriptor;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * Interface to describe a Class.
 */
public interface ClassDescriptor {

    /**
     * The described class.
     */
    Class<?> getTargetClass();

    /**
     * Returns another ClassDescriptor, so descriptors can be chained.
     */
    ClassDescriptor getUnwrapped();

    SubscriberMethod[] getFields();
}
