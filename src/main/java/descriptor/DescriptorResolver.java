/*
 * Declares one lookup that maps a class to its ClassDescriptor.
 */
package descriptor;

public interface DescriptorResolver {

    ClassDescriptor describe(Class<?> target);
}
