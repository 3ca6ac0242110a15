/*
 * Value object that holds a method signature's return type, value parameters, type parameters and
 * errors. Equality, hashing and the text form are all derived from these four fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MethodSignatureData {

    public final ClassDescriptorHolder returnType;
    public final List valueParameters;
    public final ArrayList typeParameters;
    public final List errors;

    public MethodSignatureData(ClassDescriptorHolder returnType, List valueParameters, ArrayList typeParameters, List errors) {
        this.returnType = returnType;
        this.valueParameters = valueParameters;
        this.typeParameters = typeParameters;
        this.errors = errors;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MethodSignatureData)) {
            return false;
        }
        MethodSignatureData methodSignatureData = (MethodSignatureData) obj;
        // All four fields must be non-null because each one is dereferenced. Lists compare by
        // content, so distinct lists with equal elements still compare equal.
        return this.returnType.equals(methodSignatureData.returnType) && this.valueParameters.equals(methodSignatureData.valueParameters) && this.typeParameters.equals(methodSignatureData.typeParameters) && this.errors.equals(methodSignatureData.errors);
    }

    @Override
    public final int hashCode() {
        // 961 is 31 squared. The running hash is scaled by it before the type-parameter and error
        // hashes are added.
        int hash = LogFormatter.hashList(this.returnType.hashCode() * 961, 31, this.valueParameters);
        int i = (this.typeParameters.hashCode() + hash) * 961;
        return this.errors.hashCode() + i;
    }

    @Override
    public final String toString() {
        // The receiver type and the stable-parameter-names entries are fixed text rather than
        // fields, and the error list comes last, just before the closing parenthesis.
        StringBuilder sb = new StringBuilder("MethodSignatureData(returnType=");
        sb.append(this.returnType);
        sb.append(", receiverType=null, valueParameters=");
        sb.append(this.valueParameters);
        sb.append(", typeParameters=");
        sb.append(this.typeParameters);
        sb.append(", hasStableParameterNames=false, errors=");
        return StringSupport.closeWith(sb, this.errors, ')');
    }
}
