/*
 * Models a list of chat entries as protocol buffer messages, with a serialization round trip in
 * each direction. Each entry carries an int id, three text fields, a 64-bit seconds count and two
 * flags. Bytes come in through PARSER, which every parseFrom overload uses; its private stream
 * constructor reads tagged fields, keeps unrecognised ones and freezes the list. Objects built in
 * code go through Builder, whose buildPartial copies values and presence bits into a new immutable
 * message. Both message classes memoize their initialization check and encoded size. The static
 * block at the end builds the descriptors and field accessor tables that the reflection-based
 * methods read.
 */
package com.dradaro.android.quitnow.usecase.community.protobuffer;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the two message classes, their read interfaces and the shared descriptors; the
 * private constructor keeps it from being instantiated.
 */
public final class ProtoMessagesV4List {
    private ProtoMessagesV4List() {}
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }
    /**
     * Immutable message whose one field, number 1, is a repeated list of PBMessageV4 entries; a
     * new value is made through Builder or a parseFrom method, never by changing an existing one.
     */
    public static final class PBMessageV4List extends GeneratedMessage implements PBMessageV4ListOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Every parse of this type enters the private stream constructor through this parser.
         * AbstractParser's parseFrom variants then throw if any entry lacks a required field,
         * while parsePartialFrom returns the message without that check.
         */
        public static Parser<PBMessageV4List> PARSER = new AbstractParser<PBMessageV4List>() {
            public PBMessageV4List parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PBMessageV4List(input, extensionRegistry);
            }
        };
        /**
         * Shared empty instance, made with the no-init constructor and then filled by initFields
         * so its list is the immutable empty list; the mergeFrom methods compare against it by
         * identity to skip work.
         */
        private static final PBMessageV4List defaultInstance;
        static { defaultInstance = new PBMessageV4List(true); defaultInstance.initFields(); }
        private final UnknownFieldSet unknownFields;
        /**
         * Used only by Builder.buildPartial, which assigns the list to the new object right after
         * this constructor returns; here only the builder's unknown fields are taken over.
         */
        private PBMessageV4List(GeneratedMessage.Builder<?> builder) { super(builder); this.unknownFields = builder.getUnknownFields(); }
        /**
         * Reserved for the default instance; the list stays null until the static block calls
         * initFields.
         */
        private PBMessageV4List(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
        public static PBMessageV4List getDefaultInstance() { return defaultInstance; }
        public PBMessageV4List getDefaultInstanceForType() { return defaultInstance; }
        public final UnknownFieldSet getUnknownFields() { return unknownFields; }

        /**
         * Reads one message from the stream tag by tag until the input ends. The list is never
         * mutated after this constructor returns.
         */
        private PBMessageV4List(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            // Bit 1 records that chatMessage_ has been replaced by a fresh ArrayList; before that
            // it is the shared empty list from initFields, which must not be added to.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag yields 0 at the end of the input, which the case below turns into
                    // loop exit; a tag packs the field number and wire type as (number << 3) |
                    // type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: done = true; break;
                        // Unrecognised tags are copied into the unknown-field set so they survive
                        // re-serialization; a false result (an end-group tag) stops the loop as
                        // well.
                        default: if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) { done = true; } break;
                        // Tag 10 is (1 << 3) | 2: field 1 with a length-delimited payload, i.e.
                        // one nested entry.
                        case 10: {
                            // The ArrayList is created only at the first entry, so a message with
                            // no entries keeps the shared empty list and allocates nothing.
                            if ((mutable_bitField0_ & 1) != 1) { chatMessage_ = new ArrayList<ProtoMessagesV4List.PBMessageV4List.PBMessageV4>(); mutable_bitField0_ |= 1; }
                            // readMessage reads the length prefix and lets the nested parser
                            // consume only that many bytes; the nested parse does not check
                            // required fields.
                            chatMessage_.add(input.readMessage(ProtoMessagesV4List.PBMessageV4List.PBMessageV4.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly read message lets Builder.mergeFrom recover whatever
                // entries were read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O error is rethrown as a protocol error, again carrying the partial
                // message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike; the list is wrapped read-only only when
                // this constructor allocated it, since the empty default is already immutable.
                if (((mutable_bitField0_ & 1) == 1)) { chatMessage_ = Collections.unmodifiableList(chatMessage_); }
                // The unknown fields are stored on every exit path, so a partial message also
                // carries what was skipped.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Returns the message descriptor that the outer static block stores.
         */
        public static final Descriptors.Descriptor getDescriptor() { return ProtoMessagesV4List.internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_descriptor; }
        /**
         * Binds the reflection accessor table to this class and its Builder on first use; later
         * calls reuse the bound table.
         */
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() { return ProtoMessagesV4List.internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoMessagesV4List.PBMessageV4List.class, ProtoMessagesV4List.PBMessageV4List.Builder.class); }

        public Parser<PBMessageV4List> getParserForType() { return PARSER; }

        /**
         * One chat entry with seven fields; each field's presence is a bit in bitField0_, and a
         * field whose bit is clear reads as its initFields default.
         */
        public static final class PBMessageV4 extends GeneratedMessage implements PBMessageV4OrBuilder {
            private static final long serialVersionUID = 0L;
            /**
             * Parser for single entries; the list's stream constructor uses it for each nested
             * entry.
             */
            public static Parser<PBMessageV4> PARSER = new AbstractParser<PBMessageV4>() {
                public PBMessageV4 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new PBMessageV4(input, extensionRegistry);
                }
            };
            /**
             * Shared entry with every field at its default and no presence bits set;
             * Builder.mergeFrom treats it as a no-op source.
             */
            private static final PBMessageV4 defaultInstance;
            static { defaultInstance = new PBMessageV4(true); defaultInstance.initFields(); }
            private final UnknownFieldSet unknownFields;
            private PBMessageV4(GeneratedMessage.Builder<?> builder) { super(builder); this.unknownFields = builder.getUnknownFields(); }
            private PBMessageV4(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
            public static PBMessageV4 getDefaultInstance() { return defaultInstance; }
            public PBMessageV4 getDefaultInstanceForType() { return defaultInstance; }
            public final UnknownFieldSet getUnknownFields() { return unknownFields; }

            /**
             * Reads one entry tag by tag; fields that occur more than once keep the last value
             * read, since each case simply overwrites.
             */
            private PBMessageV4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                initFields();
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: done = true; break;
                            default: if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) { done = true; } break;
                            // Tag 8 is (1 << 3) | 0, a varint for field 1; the cases that follow
                            // step the field number the same way: 18, 26 and 34 are
                            // length-delimited fields 2 to 4, and 40, 48, 56 are varints for
                            // fields 5 to 7.
                            case 8: { bitField0_ |= 0x00000001; id_ = input.readInt32(); break; }
                            // Strings are kept as raw bytes here and decoded only when a getter
                            // asks, so malformed UTF-8 does not make parsing fail.
                            case 18: { ByteString bs = input.readBytes(); bitField0_ |= 0x00000002; text_ = bs; break; }
                            case 26: { ByteString bs = input.readBytes(); bitField0_ |= 0x00000004; nick_ = bs; break; }
                            case 34: { ByteString bs = input.readBytes(); bitField0_ |= 0x00000008; avatar_ = bs; break; }
                            // secondsAgo is read as a signed 64-bit varint.
                            case 40: { bitField0_ |= 0x00000010; secondsAgo_ = input.readInt64(); break; }
                            case 48: { bitField0_ |= 0x00000020; pro_ = input.readBool(); break; }
                            case 56: { bitField0_ |= 0x00000040; firstDay_ = input.readBool(); break; }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                } finally {
                    // Runs even when parsing fails, so a partial entry still carries its unknown
                    // fields.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }
            /**
             * Descriptor of the nested type, stored by the outer static block.
             */
            public static final Descriptors.Descriptor getDescriptor() { return ProtoMessagesV4List.internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_descriptor; }
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() { return ProtoMessagesV4List.internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoMessagesV4List.PBMessageV4List.PBMessageV4.class, ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder.class); }

            public Parser<PBMessageV4> getParserForType() { return PARSER; }

            /**
             * Presence mask: 0x01 id, 0x02 text, 0x04 nick, 0x08 avatar, 0x10 secondsAgo, 0x20
             * pro, 0x40 firstDay. It is set only by the stream constructor and by buildPartial.
             */
            private int bitField0_;
            public static final int ID_FIELD_NUMBER = 1;
            private int id_;
            public boolean hasId() { return ((bitField0_ & 0x00000001) == 0x00000001); }
            /**
             * Returns 0 when absent, the same as an explicit 0; only hasId tells the two apart.
             */
            public int getId() { return id_; }

            public static final int TEXT_FIELD_NUMBER = 2;
            /**
             * Holds either a String or a ByteString; the getters below switch it between the two
             * forms.
             */
            private Object text_;
            public boolean hasText() { return ((bitField0_ & 0x00000002) == 0x00000002); }
            /**
             * Decodes UTF-8 on first request and caches the String only when the bytes are valid;
             * invalid bytes stay cached raw, so every later call decodes again and serialization
             * still writes the original bytes.
             */
            public String getText() { Object ref = text_; if (ref instanceof String) { return (String) ref; } else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); if (bs.isValidUtf8()) { text_ = s; } return s; } }
            /**
             * Encodes a cached String once and keeps the bytes, so writeTo and getSerializedSize
             * do not encode repeatedly; the value itself never changes.
             */
            public ByteString getTextBytes() { Object ref = text_; if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); text_ = b; return b; } else { return (ByteString) ref; } }

            public static final int NICK_FIELD_NUMBER = 3;
            private Object nick_;
            public boolean hasNick() { return ((bitField0_ & 0x00000004) == 0x00000004); }
            /**
             * Same decode-and-cache rule as getText, applied to nick_.
             */
            public String getNick() { Object ref = nick_; if (ref instanceof String) { return (String) ref; } else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); if (bs.isValidUtf8()) { nick_ = s; } return s; } }
            /**
             * Same encode-and-cache rule as getTextBytes, applied to nick_.
             */
            public ByteString getNickBytes() { Object ref = nick_; if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); nick_ = b; return b; } else { return (ByteString) ref; } }

            public static final int AVATAR_FIELD_NUMBER = 4;
            private Object avatar_;
            public boolean hasAvatar() { return ((bitField0_ & 0x00000008) == 0x00000008); }
            /**
             * Same decode-and-cache rule as getText; avatar_ is optional, so it reads as "" when
             * absent.
             */
            public String getAvatar() { Object ref = avatar_; if (ref instanceof String) { return (String) ref; } else { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); if (bs.isValidUtf8()) { avatar_ = s; } return s; } }
            /**
             * Same encode-and-cache rule as getTextBytes, applied to avatar_.
             */
            public ByteString getAvatarBytes() { Object ref = avatar_; if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); avatar_ = b; return b; } else { return (ByteString) ref; } }

            public static final int SECONDSAGO_FIELD_NUMBER = 5;
            private long secondsAgo_;
            public boolean hasSecondsAgo() { return ((bitField0_ & 0x00000010) == 0x00000010); }
            /**
             * Returns 0 when absent; check hasSecondsAgo before relying on the value.
             */
            public long getSecondsAgo() { return secondsAgo_; }

            public static final int PRO_FIELD_NUMBER = 6;
            private boolean pro_;
            public boolean hasPro() { return ((bitField0_ & 0x00000020) == 0x00000020); }
            public boolean getPro() { return pro_; }

            public static final int FIRSTDAY_FIELD_NUMBER = 7;
            private boolean firstDay_;
            public boolean hasFirstDay() { return ((bitField0_ & 0x00000040) == 0x00000040); }
            public boolean getFirstDay() { return firstDay_; }

            /**
             * Defaults that absent fields read as; the stream constructor calls this before
             * parsing, so only fields actually present in the input overwrite them.
             */
            private void initFields() { id_ = 0; text_ = ""; nick_ = ""; avatar_ = ""; secondsAgo_ = 0L; pro_ = false; firstDay_ = false; }

            /**
             * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true; caching is
             * sound because the message never changes.
             */
            private byte memoizedIsInitialized = -1;
            /**
             * id, text, nick and secondsAgo must be present; avatar, pro and firstDay may be
             * absent. For example, an entry with id and text only returns false at the nick check.
             */
            public final boolean isInitialized() { byte isInitialized = memoizedIsInitialized; if (isInitialized != -1) return isInitialized == 1;
                if (!hasId()) { memoizedIsInitialized = 0; return false; }
                if (!hasText()) { memoizedIsInitialized = 0; return false; }
                if (!hasNick()) { memoizedIsInitialized = 0; return false; }
                if (!hasSecondsAgo()) { memoizedIsInitialized = 0; return false; }
                memoizedIsInitialized = 1; return true; }

            /**
             * Writes only the fields whose presence bits are set, in field-number order, then the
             * unknown fields in the order they were read.
             */
            public void writeTo(CodedOutputStream output) throws IOException {
                // Fills the size cache first, matching the list's writeTo, which depends on the
                // cached sizes of its entries.
                getSerializedSize();
                if (((bitField0_ & 0x00000001) == 0x00000001)) { output.writeInt32(1, id_); }
                // getTextBytes may swap the cached String for its bytes here; the encoded output
                // is the same either way.
                if (((bitField0_ & 0x00000002) == 0x00000002)) { output.writeBytes(2, getTextBytes()); }
                if (((bitField0_ & 0x00000004) == 0x00000004)) { output.writeBytes(3, getNickBytes()); }
                if (((bitField0_ & 0x00000008) == 0x00000008)) { output.writeBytes(4, getAvatarBytes()); }
                if (((bitField0_ & 0x00000010) == 0x00000010)) { output.writeInt64(5, secondsAgo_); }
                if (((bitField0_ & 0x00000020) == 0x00000020)) { output.writeBool(6, pro_); }
                if (((bitField0_ & 0x00000040) == 0x00000040)) { output.writeBool(7, firstDay_); }
                getUnknownFields().writeTo(output);
            }

            private int memoizedSerializedSize = -1;
            /**
             * Sums tag and payload sizes of the present fields. For id 5, text "hi", nick "a" and
             * secondsAgo 60 that is 2 + 4 + 3 + 2 = 11 bytes. A negative id costs 11 bytes,
             * because int32 varints sign-extend to 10 bytes.
             */
            public int getSerializedSize() { int size = memoizedSerializedSize; if (size != -1) return size;

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) { size += CodedOutputStream.computeInt32Size(1, id_); }
                if (((bitField0_ & 0x00000002) == 0x00000002)) { size += CodedOutputStream.computeBytesSize(2, getTextBytes()); }
                if (((bitField0_ & 0x00000004) == 0x00000004)) { size += CodedOutputStream.computeBytesSize(3, getNickBytes()); }
                if (((bitField0_ & 0x00000008) == 0x00000008)) { size += CodedOutputStream.computeBytesSize(4, getAvatarBytes()); }
                if (((bitField0_ & 0x00000010) == 0x00000010)) { size += CodedOutputStream.computeInt64Size(5, secondsAgo_); }
                if (((bitField0_ & 0x00000020) == 0x00000020)) { size += CodedOutputStream.computeBoolSize(6, pro_); }
                if (((bitField0_ & 0x00000040) == 0x00000040)) { size += CodedOutputStream.computeBoolSize(7, firstDay_); }
                size += getUnknownFields().getSerializedSize();
                // Cached once; safe because the message's fields cannot change afterwards.
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Java serialization goes through the superclass's replacement object, which carries
             * the encoded bytes instead of these fields.
             */
            protected Object writeReplace() throws ObjectStreamException { return super.writeReplace(); }
            /**
             * All parseFrom overloads delegate to PARSER and throw if a required field is missing;
             * parseDelimitedFrom first reads a varint length prefix and returns null when the
             * stream is already at its end.
             */
            public static PBMessageV4 parseFrom(ByteString data) throws InvalidProtocolBufferException { return PARSER.parseFrom(data); }
            public static PBMessageV4 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return PARSER.parseFrom(data, extensionRegistry); }
            public static PBMessageV4 parseFrom(byte[] data) throws InvalidProtocolBufferException { return PARSER.parseFrom(data); }
            public static PBMessageV4 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return PARSER.parseFrom(data, extensionRegistry); }
            public static PBMessageV4 parseFrom(InputStream input) throws IOException { return PARSER.parseFrom(input); }
            public static PBMessageV4 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return PARSER.parseFrom(input, extensionRegistry); }
            public static PBMessageV4 parseDelimitedFrom(InputStream input) throws IOException { return PARSER.parseDelimitedFrom(input); }
            public static PBMessageV4 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return PARSER.parseDelimitedFrom(input, extensionRegistry); }
            public static PBMessageV4 parseFrom(CodedInputStream input) throws IOException { return PARSER.parseFrom(input); }
            public static PBMessageV4 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return PARSER.parseFrom(input, extensionRegistry); }
            /**
             * A fresh builder with every field at its default and no presence bits set.
             */
            public static Builder newBuilder() { return Builder.create(); }
            public Builder newBuilderForType() { return newBuilder(); }
            /**
             * Copies only the fields the prototype has present, plus its unknown fields, into a
             * new builder.
             */
            public static Builder newBuilder(PBMessageV4 prototype) { return newBuilder().mergeFrom(prototype); }
            public Builder toBuilder() { return newBuilder(this); }
            /**
             * Builder tied to a parent builder, used when this entry is edited in place through
             * the list's field builder.
             */
            protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) { Builder builder = new Builder(parent); return builder; }
            /**
             * Mutable counterpart of PBMessageV4 with the same presence-bit layout. Each setter
             * notifies a parent builder through onChanged, so nested edits mark the parent dirty.
             */
            public static final class Builder extends GeneratedMessage.Builder<Builder> implements PBMessageV4OrBuilder {
                public static final Descriptors.Descriptor getDescriptor() { return ProtoMessagesV4List.internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_descriptor; }
                protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() { return ProtoMessagesV4List.internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoMessagesV4List.PBMessageV4List.PBMessageV4.class, ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder.class); }
                private Builder() {  maybeForceBuilderInitialization(); }
                private Builder(GeneratedMessage.BuilderParent parent) {  super(parent); maybeForceBuilderInitialization(); }
                private void maybeForceBuilderInitialization() { if (ProtoMessagesV4List.PBMessageV4List.PBMessageV4.alwaysUseFieldBuilders) {  } }
                private static Builder create() { return new Builder(); }
                /**
                 * Resets every value to its default and clears its bit; super.clear also drops the
                 * unknown fields.
                 */
                public Builder clear() {  super.clear(); id_ = 0; bitField0_ = (bitField0_ & ~0x00000001); text_ = ""; bitField0_ = (bitField0_ & ~0x00000002); nick_ = ""; bitField0_ = (bitField0_ & ~0x00000004); avatar_ = ""; bitField0_ = (bitField0_ & ~0x00000008); secondsAgo_ = 0L; bitField0_ = (bitField0_ & ~0x00000010); pro_ = false; bitField0_ = (bitField0_ & ~0x00000020); firstDay_ = false; bitField0_ = (bitField0_ & ~0x00000040); return this; }
                /**
                 * Copies through buildPartial, so cloning succeeds even while required fields are
                 * missing.
                 */
                public Builder clone() { return create().mergeFrom(buildPartial()); }
                public Descriptors.Descriptor getDescriptorForType() { return ProtoMessagesV4List.PBMessageV4List.PBMessageV4.getDescriptor(); }
                public ProtoMessagesV4List.PBMessageV4List.PBMessageV4 getDefaultInstanceForType() { return ProtoMessagesV4List.PBMessageV4List.PBMessageV4.getDefaultInstance(); }
                /**
                 * Throws an UninitializedMessageException naming what is missing if id, text, nick
                 * or secondsAgo is unset; use buildPartial to skip the check.
                 */
                public ProtoMessagesV4List.PBMessageV4List.PBMessageV4 build() { ProtoMessagesV4List.PBMessageV4List.PBMessageV4 result = buildPartial(); if (!result.isInitialized()) { throw newUninitializedMessageException(result); } return result; }
                /**
                 * Copies every value, present or not, but carries over only the bits that are set.
                 * The result shares the String or ByteString objects, which is sound because both
                 * are immutable.
                 */
                public ProtoMessagesV4List.PBMessageV4List.PBMessageV4 buildPartial() { ProtoMessagesV4List.PBMessageV4List.PBMessageV4 result = new ProtoMessagesV4List.PBMessageV4List.PBMessageV4(this); int from_bitField0_ = bitField0_; int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) { to_bitField0_ |= 0x00000001; }
                    result.id_ = id_;
                    if (((from_bitField0_ & 0x00000002) == 0x00000002)) { to_bitField0_ |= 0x00000002; }
                    result.text_ = text_;
                    if (((from_bitField0_ & 0x00000004) == 0x00000004)) { to_bitField0_ |= 0x00000004; }
                    result.nick_ = nick_;
                    if (((from_bitField0_ & 0x00000008) == 0x00000008)) { to_bitField0_ |= 0x00000008; }
                    result.avatar_ = avatar_;
                    if (((from_bitField0_ & 0x00000010) == 0x00000010)) { to_bitField0_ |= 0x00000010; }
                    result.secondsAgo_ = secondsAgo_;
                    if (((from_bitField0_ & 0x00000020) == 0x00000020)) { to_bitField0_ |= 0x00000020; }
                    result.pro_ = pro_;
                    if (((from_bitField0_ & 0x00000040) == 0x00000040)) { to_bitField0_ |= 0x00000040; }
                    result.firstDay_ = firstDay_;
                    // The copied mask makes has*() on the result match the builder at the moment
                    // of the call.
                    result.bitField0_ = to_bitField0_;
                    // onBuilt lets a parent field builder know this builder's message has been
                    // taken.
                    onBuilt(); return result; }
                /**
                 * Other message types fall back to the superclass's descriptor-driven merge.
                 */
                public Builder mergeFrom(Message other) { if (other instanceof ProtoMessagesV4List.PBMessageV4List.PBMessageV4) { return mergeFrom((ProtoMessagesV4List.PBMessageV4List.PBMessageV4)other); } else { super.mergeFrom(other); return this; } }
                /**
                 * Fields present in other overwrite this builder's values; absent ones leave them
                 * alone. Merging the default instance returns at once.
                 */
                public Builder mergeFrom(ProtoMessagesV4List.PBMessageV4List.PBMessageV4 other) { if (other == ProtoMessagesV4List.PBMessageV4List.PBMessageV4.getDefaultInstance()) return this;
                    if (other.hasId()) { setId(other.getId()); }
                    // Copies the raw text_ object rather than calling getText, so no UTF-8
                    // decoding happens during a merge.
                    if (other.hasText()) { bitField0_ |= 0x00000002; text_ = other.text_; onChanged(); }
                    if (other.hasNick()) { bitField0_ |= 0x00000004; nick_ = other.nick_; onChanged(); }
                    if (other.hasAvatar()) { bitField0_ |= 0x00000008; avatar_ = other.avatar_; onChanged(); }
                    if (other.hasSecondsAgo()) { setSecondsAgo(other.getSecondsAgo()); }
                    if (other.hasPro()) { setPro(other.getPro()); }
                    if (other.hasFirstDay()) { setFirstDay(other.getFirstDay()); }
                    // Unknown fields from other are combined with this builder's own.
                    this.mergeUnknownFields(other.getUnknownFields());
                    return this; }

                /**
                 * Same required-field rule as the message, computed fresh each time because a
                 * builder can change.
                 */
                public final boolean isInitialized() { if (!hasId()) { return false; } if (!hasText()) { return false; } if (!hasNick()) { return false; } if (!hasSecondsAgo()) { return false; } return true; }

                /**
                 * Parses without the required-field check, then merges. On a parse error, whatever
                 * fields were read before the failure are still merged into this builder before
                 * the exception reaches the caller.
                 */
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { ProtoMessagesV4List.PBMessageV4List.PBMessageV4 parsedMessage = null; try { parsedMessage = ProtoMessagesV4List.PBMessageV4List.PBMessageV4.PARSER.parsePartialFrom(input, extensionRegistry); } catch (InvalidProtocolBufferException e) { parsedMessage = (ProtoMessagesV4List.PBMessageV4List.PBMessageV4) e.getUnfinishedMessage(); throw e; } finally { if (parsedMessage != null) { mergeFrom(parsedMessage); } } return this; }
                /**
                 * Same bit layout as the message's bitField0_.
                 */
                private int bitField0_;
                private int id_;
                public boolean hasId() { return ((bitField0_ & 0x00000001) == 0x00000001); }
                public int getId() { return id_; }
                public Builder setId(int value) { bitField0_ |= 0x00000001; id_ = value; onChanged(); return this; }
                public Builder clearId() { bitField0_ = (bitField0_ & ~0x00000001); id_ = 0; onChanged(); return this; }

                private Object text_ = "";
                public boolean hasText() { return ((bitField0_ & 0x00000002) == 0x00000002); }
                public String getText() { Object ref = text_; if (!(ref instanceof String)) { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); if (bs.isValidUtf8()) { text_ = s; } return s; } else { return (String) ref; } }
                public ByteString getTextBytes() { Object ref = text_; if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); text_ = b; return b; } else { return (ByteString) ref; } }
                /**
                 * Rejects null with a NullPointerException before touching the bit, so a failed
                 * call leaves the builder unchanged.
                 */
                public Builder setText(String value) { if (value == null) { throw new NullPointerException();} bitField0_ |= 0x00000002; text_ = value; onChanged(); return this; }
                /**
                 * Resets to the default instance's text, which is "", and clears the bit.
                 */
                public Builder clearText() { bitField0_ = (bitField0_ & ~0x00000002); text_ = getDefaultInstance().getText(); onChanged(); return this; }
                /**
                 * Stores the bytes without checking UTF-8; getText decodes them later and falls
                 * back as described there.
                 */
                public Builder setTextBytes(ByteString value) { if (value == null) { throw new NullPointerException();} bitField0_ |= 0x00000002; text_ = value; onChanged(); return this; }

                private Object nick_ = "";
                public boolean hasNick() { return ((bitField0_ & 0x00000004) == 0x00000004); }
                public String getNick() { Object ref = nick_; if (!(ref instanceof String)) { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); if (bs.isValidUtf8()) { nick_ = s; } return s; } else { return (String) ref; } }
                public ByteString getNickBytes() { Object ref = nick_; if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); nick_ = b; return b; } else { return (ByteString) ref; } }
                /**
                 * Same null rule and bit handling as setText, for nick.
                 */
                public Builder setNick(String value) { if (value == null) { throw new NullPointerException();} bitField0_ |= 0x00000004; nick_ = value; onChanged(); return this; }
                public Builder clearNick() { bitField0_ = (bitField0_ & ~0x00000004); nick_ = getDefaultInstance().getNick(); onChanged(); return this; }
                /**
                 * Same as setTextBytes, for nick; no UTF-8 check is made.
                 */
                public Builder setNickBytes(ByteString value) { if (value == null) { throw new NullPointerException();} bitField0_ |= 0x00000004; nick_ = value; onChanged(); return this; }

                private Object avatar_ = "";
                public boolean hasAvatar() { return ((bitField0_ & 0x00000008) == 0x00000008); }
                public String getAvatar() { Object ref = avatar_; if (!(ref instanceof String)) { ByteString bs = (ByteString) ref; String s = bs.toStringUtf8(); if (bs.isValidUtf8()) { avatar_ = s; } return s; } else { return (String) ref; } }
                public ByteString getAvatarBytes() { Object ref = avatar_; if (ref instanceof String) { ByteString b = ByteString.copyFromUtf8((String) ref); avatar_ = b; return b; } else { return (ByteString) ref; } }
                /**
                 * Same as setText, for the optional avatar field.
                 */
                public Builder setAvatar(String value) { if (value == null) { throw new NullPointerException();} bitField0_ |= 0x00000008; avatar_ = value; onChanged(); return this; }
                public Builder clearAvatar() { bitField0_ = (bitField0_ & ~0x00000008); avatar_ = getDefaultInstance().getAvatar(); onChanged(); return this; }
                /**
                 * Same as setTextBytes, for avatar.
                 */
                public Builder setAvatarBytes(ByteString value) { if (value == null) { throw new NullPointerException();} bitField0_ |= 0x00000008; avatar_ = value; onChanged(); return this; }

                private long secondsAgo_;
                public boolean hasSecondsAgo() { return ((bitField0_ & 0x00000010) == 0x00000010); }
                public long getSecondsAgo() { return secondsAgo_; }
                public Builder setSecondsAgo(long value) { bitField0_ |= 0x00000010; secondsAgo_ = value; onChanged(); return this; }
                /**
                 * Clears the bit, so build fails again until secondsAgo is set.
                 */
                public Builder clearSecondsAgo() { bitField0_ = (bitField0_ & ~0x00000010); secondsAgo_ = 0L; onChanged(); return this; }

                private boolean pro_;
                public boolean hasPro() { return ((bitField0_ & 0x00000020) == 0x00000020); }
                public boolean getPro() { return pro_; }
                public Builder setPro(boolean value) { bitField0_ |= 0x00000020; pro_ = value; onChanged(); return this; }
                public Builder clearPro() { bitField0_ = (bitField0_ & ~0x00000020); pro_ = false; onChanged(); return this; }

                private boolean firstDay_;
                public boolean hasFirstDay() { return ((bitField0_ & 0x00000040) == 0x00000040); }
                public boolean getFirstDay() { return firstDay_; }
                public Builder setFirstDay(boolean value) { bitField0_ |= 0x00000040; firstDay_ = value; onChanged(); return this; }
                public Builder clearFirstDay() { bitField0_ = (bitField0_ & ~0x00000040); firstDay_ = false; onChanged(); return this; }
            }
        }

        /**
         * Read view shared by PBMessageV4 and its Builder, so code that only reads fields can
         * accept either.
         */
        public interface PBMessageV4OrBuilder extends MessageOrBuilder {

            boolean hasId();
            int getId();

            boolean hasText();
            String getText();
            ByteString getTextBytes();

            boolean hasNick();
            String getNick();
            ByteString getNickBytes();

            boolean hasAvatar();
            String getAvatar();
            ByteString getAvatarBytes();

            boolean hasSecondsAgo();
            long getSecondsAgo();

            boolean hasPro();
            boolean getPro();

            boolean hasFirstDay();
            boolean getFirstDay();
        }

        /**
         * Field number written as the tag of each entry: (1 << 3) | 2 gives tag 10.
         */
        public static final int CHATMESSAGE_FIELD_NUMBER = 1;
        /**
         * Either the shared empty list or a read-only list from parsing or from buildPartial;
         * never changed after construction.
         */
        private List<ProtoMessagesV4List.PBMessageV4List.PBMessageV4> chatMessage_;
        /**
         * Returns the internal list itself; it is read-only, so callers cannot change the message
         * through it.
         */
        public List<ProtoMessagesV4List.PBMessageV4List.PBMessageV4> getChatMessageList() { return chatMessage_; }
        public List<? extends ProtoMessagesV4List.PBMessageV4List.PBMessageV4OrBuilder> getChatMessageOrBuilderList() { return chatMessage_; }
        public int getChatMessageCount() { return chatMessage_.size(); }
        /**
         * Throws IndexOutOfBoundsException for an index outside 0..getChatMessageCount()-1.
         */
        public ProtoMessagesV4List.PBMessageV4List.PBMessageV4 getChatMessage(int index) { return chatMessage_.get(index); }
        public ProtoMessagesV4List.PBMessageV4List.PBMessageV4OrBuilder getChatMessageOrBuilder(int index) { return chatMessage_.get(index); }

        /**
         * The empty list is shared and immutable, which is why the constructors copy it before
         * adding.
         */
        private void initFields() { chatMessage_ = Collections.emptyList(); }

        private byte memoizedIsInitialized = -1;
        /**
         * True only when every entry has its required fields; an empty list counts as initialized.
         * The answer is cached after the first call.
         */
        public final boolean isInitialized() { byte isInitialized = memoizedIsInitialized; if (isInitialized != -1) return isInitialized == 1;
            for (int i = 0; i < getChatMessageCount(); i++) {
                if (!getChatMessage(i).isInitialized()) { memoizedIsInitialized = 0; return false; }
            }
            memoizedIsInitialized = 1; return true; }

        /**
         * Writes each entry as a length-delimited field 1 in list order, then the unknown fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computing the size first caches each entry's size, which writeMessage needs for the
            // length prefixes.
            getSerializedSize();
            for (int i = 0; i < chatMessage_.size(); i++) {
                output.writeMessage(1, chatMessage_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        /**
         * Each entry costs one tag byte, its varint length and its own size. Two 11-byte entries
         * give 2 × (1 + 1 + 11) = 26 bytes.
         */
        public int getSerializedSize() { int size = memoizedSerializedSize; if (size != -1) return size;

            size = 0;
            for (int i = 0; i < chatMessage_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, chatMessage_.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is replaced the same way as for PBMessageV4.
         */
        protected Object writeReplace() throws ObjectStreamException { return super.writeReplace(); }
        /**
         * Parsing goes through PARSER; these overloads throw if any entry lacks a required field.
         */
        public static PBMessageV4List parseFrom(ByteString data) throws InvalidProtocolBufferException { return PARSER.parseFrom(data); }
        public static PBMessageV4List parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return PARSER.parseFrom(data, extensionRegistry); }
        public static PBMessageV4List parseFrom(byte[] data) throws InvalidProtocolBufferException { return PARSER.parseFrom(data); }
        public static PBMessageV4List parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return PARSER.parseFrom(data, extensionRegistry); }
        public static PBMessageV4List parseFrom(InputStream input) throws IOException { return PARSER.parseFrom(input); }
        public static PBMessageV4List parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return PARSER.parseFrom(input, extensionRegistry); }
        public static PBMessageV4List parseDelimitedFrom(InputStream input) throws IOException { return PARSER.parseDelimitedFrom(input); }
        public static PBMessageV4List parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return PARSER.parseDelimitedFrom(input, extensionRegistry); }
        public static PBMessageV4List parseFrom(CodedInputStream input) throws IOException { return PARSER.parseFrom(input); }
        public static PBMessageV4List parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return PARSER.parseFrom(input, extensionRegistry); }
        public static Builder newBuilder() { return Builder.create(); }
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Starts a builder holding the prototype's entries and unknown fields.
         */
        public static Builder newBuilder(PBMessageV4List prototype) { return newBuilder().mergeFrom(prototype); }
        public Builder toBuilder() { return newBuilder(this); }
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) { Builder builder = new Builder(parent); return builder; }
        /**
         * Holds the entries in one of two modes: the plain list chatMessage_ while
         * chatMessageBuilder_ is null, or the RepeatedFieldBuilder once created, after which
         * chatMessage_ is null and every operation goes through the field builder.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements PBMessageV4ListOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() { return ProtoMessagesV4List.internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_descriptor; }
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() { return ProtoMessagesV4List.internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_fieldAccessorTable.ensureFieldAccessorsInitialized(ProtoMessagesV4List.PBMessageV4List.class, ProtoMessagesV4List.PBMessageV4List.Builder.class); }
            private Builder() {  maybeForceBuilderInitialization(); }
            private Builder(GeneratedMessage.BuilderParent parent) {  super(parent); maybeForceBuilderInitialization(); }
            /**
             * The superclass flag alwaysUseFieldBuilders forces field-builder mode from the start.
             */
            private void maybeForceBuilderInitialization() { if (ProtoMessagesV4List.PBMessageV4List.alwaysUseFieldBuilders) { getChatMessageFieldBuilder(); } }
            private static Builder create() { return new Builder(); }
            public Builder clear() {  super.clear();
                // In list mode the shared empty list is restored and the ownership bit cleared; in
                // field-builder mode the field builder empties itself.
                if (chatMessageBuilder_ == null) { chatMessage_ = Collections.emptyList(); bitField0_ = (bitField0_ & ~0x00000001); } else { chatMessageBuilder_.clear(); }
                return this; }
            /**
             * Copies through buildPartial, so entries lacking required fields do not make it
             * throw.
             */
            public Builder clone() { return create().mergeFrom(buildPartial()); }
            public Descriptors.Descriptor getDescriptorForType() { return ProtoMessagesV4List.PBMessageV4List.getDescriptor(); }
            public ProtoMessagesV4List.PBMessageV4List getDefaultInstanceForType() { return ProtoMessagesV4List.PBMessageV4List.getDefaultInstance(); }
            /**
             * Throws if any entry lacks a required field, checked through the built message's
             * isInitialized.
             */
            public ProtoMessagesV4List.PBMessageV4List build() { ProtoMessagesV4List.PBMessageV4List result = buildPartial(); if (!result.isInitialized()) { throw newUninitializedMessageException(result); } return result; }
            /**
             * The new message shares this builder's entries rather than copying them.
             */
            public ProtoMessagesV4List.PBMessageV4List buildPartial() { ProtoMessagesV4List.PBMessageV4List result = new ProtoMessagesV4List.PBMessageV4List(this); int from_bitField0_ = bitField0_;
                if (chatMessageBuilder_ == null) {
                    // Freezing the list and clearing the ownership bit means the next edit copies
                    // first. The built message keeps, for example, its 3 entries even if this
                    // builder then adds a fourth.
                    if (((bitField0_ & 0x00000001) == 0x00000001)) { chatMessage_ = Collections.unmodifiableList(chatMessage_); bitField0_ = (bitField0_ & ~0x00000001); }
                    result.chatMessage_ = chatMessage_;
                } else {
                    // In field-builder mode each nested builder is built and the results are
                    // collected into a list for the message.
                    result.chatMessage_ = chatMessageBuilder_.build();
                }
                onBuilt(); return result; }
            public Builder mergeFrom(Message other) { if (other instanceof ProtoMessagesV4List.PBMessageV4List) { return mergeFrom((ProtoMessagesV4List.PBMessageV4List)other); } else { super.mergeFrom(other); return this; } }
            /**
             * Appends other's entries after this builder's own; an empty source changes nothing.
             */
            public Builder mergeFrom(ProtoMessagesV4List.PBMessageV4List other) { if (other == ProtoMessagesV4List.PBMessageV4List.getDefaultInstance()) return this;
                if (chatMessageBuilder_ == null) {
                    if (!other.chatMessage_.isEmpty()) {
                        // An empty builder adopts other's read-only list without copying and
                        // clears the bit, so a later add copies it first; otherwise entries are
                        // appended to an owned copy.
                        if (chatMessage_.isEmpty()) { chatMessage_ = other.chatMessage_; bitField0_ = (bitField0_ & ~0x00000001); } else { ensureChatMessageIsMutable(); chatMessage_.addAll(other.chatMessage_); }
                        onChanged();
                    }
                } else {
                    if (!other.chatMessage_.isEmpty()) {
                        // An empty field builder is dropped so other's list can be shared; it is
                        // then re-created only when alwaysUseFieldBuilders is set.
                        if (chatMessageBuilder_.isEmpty()) { chatMessageBuilder_.dispose(); chatMessageBuilder_ = null; chatMessage_ = other.chatMessage_; bitField0_ = (bitField0_ & ~0x00000001); chatMessageBuilder_ = ProtoMessagesV4List.PBMessageV4List.alwaysUseFieldBuilders ? getChatMessageFieldBuilder() : null; } else { chatMessageBuilder_.addAllMessages(other.chatMessage_); }
                    }
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this; }

            /**
             * Checks each entry in the current mode; not cached because the builder can change.
             */
            public final boolean isInitialized() { for (int i = 0; i < getChatMessageCount(); i++) { if (!getChatMessage(i).isInitialized()) { return false; } } return true; }

            /**
             * Parses a whole list and merges it; on error, the entries read before the failure are
             * merged before the exception is rethrown.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { ProtoMessagesV4List.PBMessageV4List parsedMessage = null; try { parsedMessage = ProtoMessagesV4List.PBMessageV4List.PARSER.parsePartialFrom(input, extensionRegistry); } catch (InvalidProtocolBufferException e) { parsedMessage = (ProtoMessagesV4List.PBMessageV4List) e.getUnfinishedMessage(); throw e; } finally { if (parsedMessage != null) { mergeFrom(parsedMessage); } } return this; }
            /**
             * Only bit 0x01 is used: it means chatMessage_ is an ArrayList owned by this builder
             * and may be changed in place.
             */
            private int bitField0_;

            private List<ProtoMessagesV4List.PBMessageV4List.PBMessageV4> chatMessage_ = Collections.emptyList();
            /**
             * Copy-on-write: the first change after adopting a shared or frozen list copies it
             * into a new ArrayList and sets the ownership bit.
             */
            private void ensureChatMessageIsMutable() { if (!((bitField0_ & 0x00000001) == 0x00000001)) { chatMessage_ = new ArrayList<ProtoMessagesV4List.PBMessageV4List.PBMessageV4>(chatMessage_); bitField0_ |= 0x00000001; } }

            /**
             * Stays null until getChatMessageBuilder, addChatMessageBuilder or
             * getChatMessageBuilderList is called (or the flag above is set).
             */
            private RepeatedFieldBuilder<ProtoMessagesV4List.PBMessageV4List.PBMessageV4, ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder, ProtoMessagesV4List.PBMessageV4List.PBMessageV4OrBuilder> chatMessageBuilder_;

            /**
             * List mode returns a read-only wrapper; field-builder mode asks the field builder for
             * its message list.
             */
            public List<ProtoMessagesV4List.PBMessageV4List.PBMessageV4> getChatMessageList() { if (chatMessageBuilder_ == null) { return Collections.unmodifiableList(chatMessage_); } else { return chatMessageBuilder_.getMessageList(); } }
            public int getChatMessageCount() { if (chatMessageBuilder_ == null) { return chatMessage_.size(); } else { return chatMessageBuilder_.getCount(); } }
            public ProtoMessagesV4List.PBMessageV4List.PBMessageV4 getChatMessage(int index) { if (chatMessageBuilder_ == null) { return chatMessage_.get(index); } else { return chatMessageBuilder_.getMessage(index); } }
            /**
             * In list mode a null value is rejected with NullPointerException before anything
             * changes; an out-of-range index throws from List.set.
             */
            public Builder setChatMessage(int index, ProtoMessagesV4List.PBMessageV4List.PBMessageV4 value) { if (chatMessageBuilder_ == null) { if (value == null) { throw new NullPointerException(); } ensureChatMessageIsMutable(); chatMessage_.set(index, value); onChanged(); } else { chatMessageBuilder_.setMessage(index, value); } return this; }
            /**
             * builderForValue.build() runs first and throws if that entry lacks required fields.
             */
            public Builder setChatMessage(int index, ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder builderForValue) { if (chatMessageBuilder_ == null) { ensureChatMessageIsMutable(); chatMessage_.set(index, builderForValue.build()); onChanged(); } else { chatMessageBuilder_.setMessage(index, builderForValue.build()); } return this; }
            /**
             * Appends one entry; the same null rule as setChatMessage holds in list mode.
             */
            public Builder addChatMessage(ProtoMessagesV4List.PBMessageV4List.PBMessageV4 value) { if (chatMessageBuilder_ == null) { if (value == null) { throw new NullPointerException(); } ensureChatMessageIsMutable(); chatMessage_.add(value); onChanged(); } else { chatMessageBuilder_.addMessage(value); } return this; }
            public Builder addChatMessage(int index, ProtoMessagesV4List.PBMessageV4List.PBMessageV4 value) { if (chatMessageBuilder_ == null) { if (value == null) { throw new NullPointerException(); } ensureChatMessageIsMutable(); chatMessage_.add(index, value); onChanged(); } else { chatMessageBuilder_.addMessage(index, value); } return this; }
            /**
             * Builds the given builder at once, so later changes to that builder do not reach this
             * list.
             */
            public Builder addChatMessage(ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder builderForValue) { if (chatMessageBuilder_ == null) { ensureChatMessageIsMutable(); chatMessage_.add(builderForValue.build()); onChanged(); } else { chatMessageBuilder_.addMessage(builderForValue.build()); } return this; }
            public Builder addChatMessage(int index, ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder builderForValue) { if (chatMessageBuilder_ == null) { ensureChatMessageIsMutable(); chatMessage_.add(index, builderForValue.build()); onChanged(); } else { chatMessageBuilder_.addMessage(index, builderForValue.build()); } return this; }
            /**
             * Appends every value in iteration order after making sure the list is owned.
             */
            public Builder addAllChatMessage(Iterable<? extends ProtoMessagesV4List.PBMessageV4List.PBMessageV4> values) { if (chatMessageBuilder_ == null) { ensureChatMessageIsMutable(); AbstractMessageLite.Builder.addAll(values, chatMessage_); onChanged(); } else { chatMessageBuilder_.addAllMessages(values); } return this; }
            /**
             * List mode goes back to the shared empty list instead of clearing in place, which
             * keeps lists already handed to built messages intact.
             */
            public Builder clearChatMessage() { if (chatMessageBuilder_ == null) { chatMessage_ = Collections.emptyList(); bitField0_ = (bitField0_ & ~0x00000001); onChanged(); } else { chatMessageBuilder_.clear(); } return this; }
            /**
             * Shifts later entries down by one; an out-of-range index throws from List.remove.
             */
            public Builder removeChatMessage(int index) { if (chatMessageBuilder_ == null) { ensureChatMessageIsMutable(); chatMessage_.remove(index); onChanged(); } else { chatMessageBuilder_.remove(index); } return this; }
            /**
             * Switches this builder into field-builder mode for good and returns a live builder
             * for that entry.
             */
            public ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder getChatMessageBuilder(int index) { return getChatMessageFieldBuilder().getBuilder(index); }
            public ProtoMessagesV4List.PBMessageV4List.PBMessageV4OrBuilder getChatMessageOrBuilder(int index) { if (chatMessageBuilder_ == null) { return chatMessage_.get(index); } else { return chatMessageBuilder_.getMessageOrBuilder(index); } }
            public List<? extends ProtoMessagesV4List.PBMessageV4List.PBMessageV4OrBuilder> getChatMessageOrBuilderList() { if (chatMessageBuilder_ != null) { return chatMessageBuilder_.getMessageOrBuilderList(); } else { return Collections.unmodifiableList(chatMessage_); } }
            /**
             * Appends an empty entry and returns its builder. Since the entry starts with no
             * required fields, build fails until id, text, nick and secondsAgo are set on it.
             */
            public ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder addChatMessageBuilder() { return getChatMessageFieldBuilder().addBuilder(ProtoMessagesV4List.PBMessageV4List.PBMessageV4.getDefaultInstance()); }
            public ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder addChatMessageBuilder(int index) { return getChatMessageFieldBuilder().addBuilder(index, ProtoMessagesV4List.PBMessageV4List.PBMessageV4.getDefaultInstance()); }
            public List<ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder> getChatMessageBuilderList() { return getChatMessageFieldBuilder().getBuilderList(); }
            /**
             * Hands the current list and whether it is owned to the new field builder, then nulls
             * chatMessage_ so list-mode code paths are not used again.
             */
            private RepeatedFieldBuilder<ProtoMessagesV4List.PBMessageV4List.PBMessageV4, ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder, ProtoMessagesV4List.PBMessageV4List.PBMessageV4OrBuilder> getChatMessageFieldBuilder() { if (chatMessageBuilder_ == null) { chatMessageBuilder_ = new RepeatedFieldBuilder<ProtoMessagesV4List.PBMessageV4List.PBMessageV4, ProtoMessagesV4List.PBMessageV4List.PBMessageV4.Builder, ProtoMessagesV4List.PBMessageV4List.PBMessageV4OrBuilder>(chatMessage_, ((bitField0_ & 0x00000001) == 0x00000001), getParentForChildren(), isClean()); chatMessage_ = null; }  return chatMessageBuilder_; }
        }
    }

    /**
     * Read view shared by PBMessageV4List and its Builder.
     */
    public interface PBMessageV4ListOrBuilder extends MessageOrBuilder {

        List<ProtoMessagesV4List.PBMessageV4List.PBMessageV4>
        getChatMessageList();
        PBMessageV4List.PBMessageV4 getChatMessage(int index);
        int getChatMessageCount();
        List<? extends PBMessageV4List.PBMessageV4OrBuilder>
        getChatMessageOrBuilderList();
        PBMessageV4List.PBMessageV4OrBuilder getChatMessageOrBuilder(
                int index);
    }

    /**
     * Descriptors and accessor tables for both types; all four are set once by the static block
     * below.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_descriptor;
    private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_fieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_descriptor;
    private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_fieldAccessorTable;

    /**
     * Returns the file descriptor built by the static block at class load.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
    private static Descriptors.FileDescriptor descriptor;
    static {
        // Serialized form of the descriptor file for both message types, parsed by
        // internalBuildGeneratedFileFrom.
        String[] descriptorData = {
                "\n\031protoMessagesV4List.proto\022*com.eaginsof" +
                        "tware.dejaloya.BO.protobuffers\"\351\001\n\017PBMess" +
                        "ageV4List\022\\\n\013chatMessage\030\001 \003(\0132G.com.eag" +
                        "insoftware.dejaloya.BO.protobuffers.PBMe" +
                        "ssageV4List.PBMessageV4\032x\n\013PBMessageV4\022" +
                        "\n\n\002id\030\001 \002(\005\022\014\n\004text\030\002 \002(\t\022\014\n\004nick\030\003 \002(\t\022" +
                        "\016\n\006avatar\030\004 \001(\t\022\022\n\nsecondsAgo\030\005 \002(\003\022\013\n\003p" +
                        "ro\030\006 \001(\b\022\020\n\010firstDay\030\007 \001(\b"
        };
        // Callback that receives the built root descriptor and keeps it; returning null adds no
        // extensions.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the descriptor with no dependency files; the two message descriptors below are
        // looked up from it.
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[] { }, assigner);
        // The list type is the first top-level message type in this descriptor.
        internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Maps the field name "ChatMessage" to getChatMessageList and related methods by
        // reflection, so the name must keep matching those method names.
        internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_descriptor,
                new String[] { "ChatMessage", });
        // The entry type is the first type nested inside the list type.
        internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_descriptor =
                internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_descriptor.getNestedTypes().get(0);
        // Names are given in field order and drive the reflective lookup; for example "SecondsAgo"
        // resolves to hasSecondsAgo, getSecondsAgo and setSecondsAgo, so renaming a method breaks
        // reflection-based access.
        internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_quarario_dejaloya_BO_protobuffers_PBMessageV4List_PBMessageV4_descriptor,
                new String[] { "Id", "Text", "Nick", "Avatar", "SecondsAgo", "Pro", "FirstDay", });
    }
}
