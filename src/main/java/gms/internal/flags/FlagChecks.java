package gms.internal.flags;

/**
 * Four yes-or-no questions that an implementing flag source answers.
 */
public interface FlagChecks {
    boolean isAllowed();

    boolean isEnabledForApp();

    boolean isOverridden();

    boolean isDefault();
}
