package descriptor;

import z5.l_2;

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

    l_2[] getFields();
}
