/*
 * Qualifier that tells Dagger which context to inject; the value names the kind of context.
 */
package cn.ixtelix.uki.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 注解Service和Activity的context
 *
 */

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ContextLife {
    String value() default "Application";
}
