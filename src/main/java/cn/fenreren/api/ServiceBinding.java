package cn.fenreren.api;

/**
 * Has no members. FenrerenServiceManager only stores a field of this type and nulls it on reset.
 */
public interface ServiceBinding {
}
