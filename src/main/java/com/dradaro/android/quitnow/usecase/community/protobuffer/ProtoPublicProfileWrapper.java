/*
 * Parses the bytes of a PBPublicProfile protobuf into a new User. It copies nick, avatar,
 * location, bio, message count and the activated, banned and pro flags one field at a time.
 */
package com.dradaro.android.quitnow.usecase.community.protobuffer;

import com.QuaraRio.dejaloYa.bean.User;
import com.google.protobuf.InvalidProtocolBufferException;

public class ProtoPublicProfileWrapper {

    public static User fromProto(byte[] rawData) {
        try {
            ProtoPublicProfile.PBPublicProfile protoPublicProfile = ProtoPublicProfile.PBPublicProfile.parseFrom(rawData);

            User publicProfile = new User();
            publicProfile.setNick(protoPublicProfile.getNick());
            publicProfile.setAvatarS3(protoPublicProfile.getAvatarS3());
            publicProfile.setLocation(protoPublicProfile.getLocation());
            publicProfile.setBio(protoPublicProfile.getBio());
            publicProfile.setMessagesCount(protoPublicProfile.getMessagesCount());
            publicProfile.setActivated(protoPublicProfile.getActivated());
            publicProfile.setBanned(protoPublicProfile.getBanned());
            publicProfile.setPro(protoPublicProfile.getPro());

            return publicProfile;
        } catch (InvalidProtocolBufferException e) {
            // Invalid bytes become an unchecked RuntimeException, which getUserProfile catches and
            // turns into a null user.
            throw new RuntimeException("Error Parsing PublicProfile");
        }
    }
}
