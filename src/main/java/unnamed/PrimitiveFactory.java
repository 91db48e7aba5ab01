/*
 * Builds a Primitive from KeyData and may fail with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
  public Primitive createPrimitive(KeyData keyData) throws GeneralSecurityException;
}
