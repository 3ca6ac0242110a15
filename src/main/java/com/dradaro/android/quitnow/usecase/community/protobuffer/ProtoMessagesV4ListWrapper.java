/*
 * Converts between lists of MessageV4 and the byte form of a PBMessageV4List protobuf, in both
 * directions, keeping no state between calls. toProto copies each message into a PBMessageV4
 * builder and serializes the whole list. fromProto parses the bytes back and rebuilds one
 * MessageV4 per entry, in the same order.
 */
package com.dradaro.android.quitnow.usecase.community.protobuffer;

import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

public final class ProtoMessagesV4ListWrapper {

    public byte[] toProto(List<MessageV4> data) {
        ProtoMessagesV4List.PBMessageV4List.Builder listBuilder = ProtoMessagesV4List.PBMessageV4List.newBuilder();

        for (MessageV4 message : data) {
            ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder messageBuilder = ProtoMessagesV4List.PBMessageV4List.PBMessageV4.newBuilder();
            messageBuilder.setId(message.getI());
            messageBuilder.setNick(message.getN());
            messageBuilder.setSecondsAgo(message.getS());
            messageBuilder.setText(message.getT());

            // getP, getF and getA may be null, so they are set only when present, because
            // protobuf-java builder setters reject null. An absent value stays unset in the bytes.
            if (message.getP() != null) {
                messageBuilder.setPro(message.getP());
            }

            if (message.getF() != null) {
                messageBuilder.setFirstDay(message.getF());
            }

            if (message.getA() != null) {
                messageBuilder.setAvatar(message.getA());
            }

            listBuilder.addChatMessage(messageBuilder);
        }

        return listBuilder.build().toByteArray();
    }

    public List<MessageV4> fromProto(byte[] rawData) {
        try {
            ProtoMessagesV4List.PBMessageV4List messagesList = ProtoMessagesV4List.PBMessageV4List.parseFrom(rawData);

            List<ProtoMessagesV4List.PBMessageV4List.PBMessageV4> protoMessages = messagesList.getChatMessageList();
            List<MessageV4> messageV4s = new ArrayList<>(protoMessages.size());

            for (ProtoMessagesV4List.PBMessageV4List.PBMessageV4 protoMessage : protoMessages) {
                MessageV4 messageV4 = new MessageV4();
                messageV4.setI(protoMessage.getId());
                messageV4.setN(protoMessage.getNick());
                messageV4.setS(protoMessage.getSecondsAgo());
                messageV4.setT(protoMessage.getText());

                // The has checks leave the MessageV4's own value in place when a field was never
                // set, instead of copying the protobuf default. A round trip through toProto and
                // fromProto therefore keeps these fields missing.
                if (protoMessage.hasPro()) {
                    messageV4.setP(protoMessage.getPro());
                }

                if (protoMessage.hasFirstDay()) {
                    messageV4.setF(protoMessage.getFirstDay());
                }

                if (protoMessage.hasAvatar()) {
                    messageV4.setA(protoMessage.getAvatar());
                }
                messageV4s.add(messageV4);
            }

            return messageV4s;
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException("Error Parsing MessageV4");
        }
    }
}
