/*
 * Single-constant enum whose key template comes from KeyTemplateRegistry.lookup under the stored
 * name; the lookup may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public enum Aes256SivKeyType
{
    AES256_SIV;
    
    private final String mDeterministicAeadKeyTemplateName;
    
    private Aes256SivKeyType() {
        this.mDeterministicAeadKeyTemplateName = "AES256_SIV";
    }
    
    public final TaggedHolder getKeyTemplate() throws GeneralSecurityException {
        return KeyTemplateRegistry.lookup(this.mDeterministicAeadKeyTemplateName);
    }
}
