/*
 * Exposes one shared instance keyed by the GPS_AD_ID identifier value, and the constructor only
 * hands its key to AdIdInfoBase.
 */
package unnamed;

public final class GpsAdIdInfo extends AdIdInfoBase
{
    public static final GpsAdIdInfo gpsAdIdInstance;
    
    static {
        gpsAdIdInstance = new GpsAdIdInfo(IdentifierKey.GPS_AD_ID.value());
    }
    
    public GpsAdIdInfo(final String key) {
        super(key);
    }
}
