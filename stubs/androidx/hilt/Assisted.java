// Stand-in for androidx.hilt's @Assisted, which no registry serves: marks the view-model constructor parameter given per creation (the SavedStateHandle).
package androidx.hilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.CLASS)
public @interface Assisted {
}
