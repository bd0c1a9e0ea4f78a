/*
 * Defines a protocol buffer message with a required user card, an optional footer string and an
 * optional unsigned 64-bit authId, as an immutable message class plus a mutable Builder. Wire
 * bytes enter through PARSER, which runs the private stream constructor, while a Builder hands its
 * fields and presence bits to a new message in buildPartial. Both classes track which fields are
 * present in a bitField0_ int, using bit 0x1 for card, 0x2 for footer and 0x4 for authId. The
 * outer static initializer builds the file descriptor and field accessor table that the reflective
 * methods read, and it needs ZHUserVCardProto's descriptor first.
 */
package com.dratera.improtocol.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * Only a holder for the nested types and descriptors; the private constructor keeps it from being
 * instantiated.
 */
public final class ZHMessageAuthProto {
    private ZHMessageAuthProto() {
    }

    /**
     * The body is empty, so the registry passed in is left unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    /**
     * Read-only view that both the message and its Builder implement, so code that only reads
     * fields can take either one.
     */
    public interface ZHMessageAuthOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
         */
        boolean hasCard();

        /**
         * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
         */
        com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard getCard();

        /**
         * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
         */
        com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCardOrBuilder getCardOrBuilder();

        /**
         * <code>optional string footer = 2;</code>
         */
        boolean hasFooter();

        /**
         * <code>optional string footer = 2;</code>
         */
        java.lang.String getFooter();

        /**
         * <code>optional string footer = 2;</code>
         */
        com.google.protobuf.ByteString
        getFooterBytes();

        /**
         * <code>optional uint64 authId = 3;</code>
         */
        boolean hasAuthId();

        /**
         * <code>optional uint64 authId = 3;</code>
         */
        long getAuthId();
    }

    /**
     * Protobuf type {@code DrateRaIM.ZHMessageAuth}
     */
    public static final class ZHMessageAuth extends
            GeneratedMessage
            implements ZHMessageAuthOrBuilder {
        // Use ZHMessageAuth.newBuilder() to construct.
        private ZHMessageAuth(GeneratedMessage.Builder<?> builder) {
            // The superclass constructor runs first; then the builder's unknown fields are carried
            // over so that bytes with unrecognized tags survive a build.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only by the static block that creates the default instance; the field values are
         * set afterwards by that block's initFields call.
         */
        private ZHMessageAuth(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final ZHMessageAuth defaultInstance;

        public static ZHMessageAuth getDefaultInstance() {
            return defaultInstance;
        }

        public ZHMessageAuth getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds fields whose tags this type does not recognize; writeTo and getSerializedSize
         * include them, so they round-trip unchanged.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until readTag returns 0 at end of input, or until parseUnknownField returns
         * false. A tag is the field number shifted left by three, ORed with the wire type. So 10 =
         * (1 << 3) | 2 is card as length-delimited bytes, 18 = (2 << 3) | 2 is footer, and 24 = (3
         * << 3) | 0 is authId as a varint.
         */
        private ZHMessageAuth(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults go in before any reading, so fields that are absent from the input hold the
            // default card, "" and 0 rather than null.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unrecognized tags are copied into the local unknown-field builder; a
                            // false return ends the loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.Builder subBuilder = null;
                            // If field 1 appears more than once in the input, the new card is
                            // merged into the one read earlier instead of replacing it.
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = card_.toBuilder();
                            }
                            card_ = input.readMessage(com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(card_);
                                card_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 18: {
                            bitField0_ |= 0x00000002;
                            // The footer is kept as raw bytes; it is only decoded to a String when
                            // getFooter is first called.
                            footer_ = input.readBytes();
                            break;
                        }
                        case 24: {
                            bitField0_ |= 0x00000004;
                            // The unsigned value is stored in a signed long, so any value above
                            // Long.MAX_VALUE reads back as negative.
                            authId_ = input.readUInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so that a caller such as
                // Builder.mergeFrom can keep whatever fields were read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are wrapped in the protobuf exception type, which also
                // carries the unfinished message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // This runs on failure as well, so the unfinished message handed out with an
                // exception still has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the descriptor that the outer class's static block assigned.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return com.dratera.improtocol.proto.ZHMessageAuthProto.internal_static_DrateRaIM_ZHMessageAuth_descriptor;
        }

        /**
         * Binds the descriptor's fields to this class's and the Builder's accessor methods;
         * reflective get and set calls go through this table.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return com.dratera.improtocol.proto.ZHMessageAuthProto.internal_static_DrateRaIM_ZHMessageAuth_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth.class, com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth.Builder.class);
        }

        /**
         * parsePartialFrom does not check for the required card; the parseFrom methods that
         * AbstractParser builds on top of it reject a message that fails isInitialized.
         */
        public static Parser<ZHMessageAuth> PARSER =
                new AbstractParser<ZHMessageAuth>() {
                    public ZHMessageAuth parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ZHMessageAuth(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<ZHMessageAuth> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 card, 0x2 footer, 0x4 authId; a has method is true only when its bit
         * is set.
         */
        private int bitField0_;
        public static final int CARD_FIELD_NUMBER = 1;
        private com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard card_;

        /**
         * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
         */
        public boolean hasCard() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
         */
        public com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard getCard() {
            // When card is absent this returns the ZHUserVCard default instance set by initFields,
            // not null.
            return card_;
        }

        /**
         * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
         */
        public com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCardOrBuilder getCardOrBuilder() {
            return card_;
        }

        public static final int FOOTER_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString, depending on which accessor last converted it;
         * each form is produced lazily from the other and cached.
         */
        private Object footer_;

        /**
         * <code>optional string footer = 2;</code>
         */
        public boolean hasFooter() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>optional string footer = 2;</code>
         */
        public java.lang.String getFooter() {
            // The decoded String is cached only if the bytes are valid UTF-8. For invalid bytes,
            // later reads decode again, and footer_ keeps the original bytes, so getFooterBytes
            // and writeTo still emit them exactly as received.
            Object ref = footer_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    footer_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string footer = 2;</code>
         */
        public com.google.protobuf.ByteString
        getFooterBytes() {
            // Encodes a cached String to UTF-8 and stores the bytes back in footer_, so repeated
            // serialization encodes it only once.
            Object ref = footer_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                footer_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int AUTHID_FIELD_NUMBER = 3;
        private long authId_;

        /**
         * <code>optional uint64 authId = 3;</code>
         */
        public boolean hasAuthId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>optional uint64 authId = 3;</code>
         */
        public long getAuthId() {
            return authId_;
        }

        /**
         * Sets each field to its default value; the constructor that does not take a builder calls
         * it, and so does the default-instance block.
         */
        private void initFields() {
            card_ = com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.getDefaultInstance();
            footer_ = "";
            authId_ = 0L;
        }

        /**
         * Cached result of isInitialized: -1 means not yet computed, 0 false, 1 true. The cache
         * holds because a built message's fields are not changed after construction.
         */
        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            // card is required, so a message without it is incomplete.
            if (!hasCard()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Required fields inside the card are checked recursively through its own
            // isInitialized.
            if (!getCard().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in field-number order, and only those whose presence bits are set.
         */
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Computes and caches the sizes first; the length prefix for the nested card relies on
            // its size being known.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, card_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getFooterBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(3, authId_);
            }
            // Unknown fields are written after the known ones, in the form they were read.
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        /**
         * Sums the tag, length and value bytes of each present field. Example: authId = 1 costs
         * one tag byte and one varint byte, 2 in all; footer "ab" costs one tag byte, one length
         * byte and two data bytes, 4 in all. The total is cached in memoizedSerializedSize.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, card_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, getFooterBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(3, authId_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        /**
         * Java serialization of this object goes through the superclass's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom overload hands off to PARSER, so a parsed message missing card is
         * rejected with InvalidProtocolBufferException.
         */
        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then reads exactly that many bytes as the message.
         */
        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return PARSER.parseFrom(input);
        }

        public static com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts from an empty Builder, with every presence bit clear.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies the prototype's present fields into the new Builder through mergeFrom.
         */
        public static Builder newBuilder(com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Creates a Builder tied to a parent, so changes to this nested builder are reported to
         * the enclosing builder.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code DrateRaIM.ZHMessageAuth}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuthOrBuilder {
            /**
             * Mutable counterpart of ZHMessageAuth; the card is held either as a plain card_ value
             * or through a lazily created cardBuilder_, never both at once.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return com.dratera.improtocol.proto.ZHMessageAuthProto.internal_static_DrateRaIM_ZHMessageAuth_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return com.dratera.improtocol.proto.ZHMessageAuthProto.internal_static_DrateRaIM_ZHMessageAuth_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth.class, com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth.Builder.class);
            }

            // Construct using com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the library's alwaysUseFieldBuilders flag is set, the card field builder is
             * created at once instead of on first use.
             */
            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                    getCardFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field to its default and clears its presence bit. The card is reset
             * through cardBuilder_ whenever one exists, because card_ is null at that point.
             */
            public Builder clear() {
                super.clear();
                if (cardBuilder_ == null) {
                    card_ = com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.getDefaultInstance();
                } else {
                    cardBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                footer_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                authId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * Copies by taking a partial snapshot, so the clone does not share mutable state with
             * this Builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return com.dratera.improtocol.proto.ZHMessageAuthProto.internal_static_DrateRaIM_ZHMessageAuth_descriptor;
            }

            public com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth getDefaultInstanceForType() {
                return com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth.getDefaultInstance();
            }

            /**
             * Throws if card is missing, or if the card itself is incomplete; use buildPartial to
             * skip that check.
             */
            public com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth build() {
                com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Every value is copied, but only the presence bits that are set are carried over. A
             * field that was set and then cleared therefore arrives holding its default value with
             * its bit clear.
             */
            public com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth buildPartial() {
                com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth result = new com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                if (cardBuilder_ == null) {
                    result.card_ = card_;
                } else {
                    // With a field builder in use, the card is built from it here, so the result
                    // holds an immutable card.
                    result.card_ = cardBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.footer_ = footer_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.authId_ = authId_;
                result.bitField0_ = to_bitField0_;
                // Lets the superclass mark this builder as built, so it can track later changes
                // for its parent.
                onBuilt();
                return result;
            }

            /**
             * Takes the field-by-field path below for this type; any other Message type is merged
             * reflectively by the superclass.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth) {
                    return mergeFrom((com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth other) {
                // Identity check against the default instance: merging it would change nothing, so
                // it returns at once.
                if (other == com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth.getDefaultInstance()) return this;
                // A card is merged into the existing one field by field, while footer and authId
                // overwrite the values here.
                if (other.hasCard()) {
                    mergeCard(other.getCard());
                }
                if (other.hasFooter()) {
                    bitField0_ |= 0x00000002;
                    // Copies the other message's footer_ as it stands, whether String or
                    // ByteString, without converting it.
                    footer_ = other.footer_;
                    onChanged();
                }
                if (other.hasAuthId()) {
                    setAuthId(other.getAuthId());
                }
                // Unknown fields from the other message are added to this builder's own.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same rule as the message's isInitialized, but not cached, because the builder's
             * fields can still change.
             */
            public final boolean isInitialized() {
                if (!hasCard()) {

                    return false;
                }
                if (!getCard().isInitialized()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses into a new message, then merges it in. If parsing fails, the finally block
             * still merges the partial message from the exception before rethrowing, so fields
             * read before the error are kept.
             */
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth parsedMessage = null;
                try {
                    parsedMessage = com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (com.dratera.improtocol.proto.ZHMessageAuthProto.ZHMessageAuth) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            /**
             * Used only while cardBuilder_ is null; once getCardFieldBuilder runs, it is set to
             * null and all card access goes through the field builder.
             */
            private com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard card_ = com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.getDefaultInstance();
            private com.google.protobuf.SingleFieldBuilder<
                    com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard, com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.Builder, com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCardOrBuilder> cardBuilder_;

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            public boolean hasCard() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            public com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard getCard() {
                // Reads the current card from whichever form is active, plain value or field
                // builder.
                if (cardBuilder_ == null) {
                    return card_;
                } else {
                    return cardBuilder_.getMessage();
                }
            }

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            public Builder setCard(com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard value) {
                // A null card is rejected here on the plain-field path; on the field-builder path
                // the value goes straight to setMessage.
                if (cardBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    card_ = value;
                    onChanged();
                } else {
                    cardBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            public Builder setCard(
                    com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.Builder builderForValue) {
                // The given builder is built at call time, so later changes to that builder are
                // not seen here.
                if (cardBuilder_ == null) {
                    card_ = builderForValue.build();
                    onChanged();
                } else {
                    cardBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            public Builder mergeCard(com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard value) {
                // Merges only when a card is already present and is not the default instance;
                // otherwise the value simply replaces card_. For example, on a fresh Builder the
                // first mergeCard call just stores value.
                if (cardBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001) &&
                            card_ != com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.getDefaultInstance()) {
                        card_ =
                                com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.newBuilder(card_).mergeFrom(value).buildPartial();
                    } else {
                        card_ = value;
                    }
                    onChanged();
                } else {
                    cardBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            public Builder clearCard() {
                // Resets the card to the default instance, or clears the field builder if one
                // exists, and clears bit 0x1.
                if (cardBuilder_ == null) {
                    card_ = com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.getDefaultInstance();
                    onChanged();
                } else {
                    cardBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            public com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.Builder getCardBuilder() {
                // Sets the presence bit before any edit is made, so hasCard is true as soon as
                // this method is called.
                bitField0_ |= 0x00000001;
                onChanged();
                return getCardFieldBuilder().getBuilder();
            }

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            public com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCardOrBuilder getCardOrBuilder() {
                // Prefers the live field builder, so callers see edits that have not been built
                // yet.
                if (cardBuilder_ != null) {
                    return cardBuilder_.getMessageOrBuilder();
                } else {
                    return card_;
                }
            }

            /**
             * <code>required .DrateRaIM.ZHUserVCard card = 1;</code>
             */
            private com.google.protobuf.SingleFieldBuilder<
                    com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard, com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.Builder, com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCardOrBuilder>
            getCardFieldBuilder() {
                // Created lazily on first use, starting from the current card_ and this builder's
                // clean state; card_ is then nulled so that only one copy of the card is in use.
                if (cardBuilder_ == null) {
                    cardBuilder_ = new com.google.protobuf.SingleFieldBuilder<
                            com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard, com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard.Builder, com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCardOrBuilder>(
                            card_,
                            getParentForChildren(),
                            isClean());
                    card_ = null;
                }
                return cardBuilder_;
            }

            /**
             * Holds either a String or a ByteString; the two accessors below convert between them
             * and cache the result.
             */
            private Object footer_ = "";

            /**
             * <code>optional string footer = 2;</code>
             */
            public boolean hasFooter() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>optional string footer = 2;</code>
             */
            public java.lang.String getFooter() {
                // Unlike the message's getFooter, this caches the decoded String even when the
                // bytes are not valid UTF-8.
                Object ref = footer_;
                if (!(ref instanceof java.lang.String)) {
                    java.lang.String s = ((com.google.protobuf.ByteString) ref)
                            .toStringUtf8();
                    footer_ = s;
                    return s;
                } else {
                    return (java.lang.String) ref;
                }
            }

            /**
             * <code>optional string footer = 2;</code>
             */
            public com.google.protobuf.ByteString
            getFooterBytes() {
                // Encodes a cached String to UTF-8 and stores the bytes back in footer_.
                Object ref = footer_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (java.lang.String) ref);
                    footer_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            /**
             * <code>optional string footer = 2;</code>
             */
            public Builder setFooter(
                    java.lang.String value) {
                // Null is rejected; an empty string is accepted and still sets the presence bit.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                footer_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string footer = 2;</code>
             */
            public Builder clearFooter() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Restores the default instance's footer, which initFields set to "".
                footer_ = getDefaultInstance().getFooter();
                onChanged();
                return this;
            }

            /**
             * <code>optional string footer = 2;</code>
             */
            public Builder setFooterBytes(
                    com.google.protobuf.ByteString value) {
                // The bytes are stored without checking that they are valid UTF-8.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                footer_ = value;
                onChanged();
                return this;
            }

            private long authId_;

            /**
             * <code>optional uint64 authId = 3;</code>
             */
            public boolean hasAuthId() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>optional uint64 authId = 3;</code>
             */
            public long getAuthId() {
                return authId_;
            }

            /**
             * <code>optional uint64 authId = 3;</code>
             */
            public Builder setAuthId(long value) {
                // Any long is accepted; on the wire it is written as an unsigned varint, so
                // negative values stand for numbers above Long.MAX_VALUE.
                bitField0_ |= 0x00000004;
                authId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional uint64 authId = 3;</code>
             */
            public Builder clearAuthId() {
                // Clears bit 0x4 and restores 0, so hasAuthId turns false and getAuthId returns 0.
                bitField0_ = (bitField0_ & ~0x00000004);
                authId_ = 0L;
                onChanged();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:DrateRaIM.ZHMessageAuth)
        }

        static {
            // The default instance is built without a builder and then given default field values;
            // bitField0_ stays 0, so every has method on it returns false.
            defaultInstance = new ZHMessageAuth(true);
            defaultInstance.initFields();
        }

        // @@protoc_insertion_point(class_scope:DrateRaIM.ZHMessageAuth)
    }

    /**
     * Both are set by the assigner in the static block below, and read by getDescriptor and
     * internalGetFieldAccessorTable.
     */
    private static Descriptors.Descriptor
            internal_static_DrateRaIM_ZHMessageAuth_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_DrateRaIM_ZHMessageAuth_fieldAccessorTable;

    /**
     * Returns the file-level descriptor; it is non-null only once this class's static initializer
     * has finished.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized descriptor of the .proto file, kept as string literals; it is turned into a
        // FileDescriptor below.
        String[] descriptorData = {
                "\n$Elements/Message/ZHMessageAuth.proto\022" +
                        "\nDrateRaIM\032\032Elements/ZHUserVCard.proto\"V\n" +
                        "\rZHMessageAuth\022%\n\004card\030\001 \002(\0132\027.DrateRaI" +
                        "M.ZHUserVCard\022\016\n\006footer\030\002 \001(\t\022\016\n\006authId" +
                        "\030\003 \001(\004B3\n\035com.dratera.improtocol.protoB" +
                        "\022ZHMessageAuthProto"
        };
        // Callback that receives the built file descriptor. It stores it, takes message type 0 as
        // this message's descriptor, and builds the accessor table. The names "Card", "Footer" and
        // "AuthId" are used to find the matching get, set, has and clear methods by reflection.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        internal_static_DrateRaIM_ZHMessageAuth_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        internal_static_DrateRaIM_ZHMessageAuth_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_DrateRaIM_ZHMessageAuth_descriptor,
                                new String[]{"Card", "Footer", "AuthId",});
                        // Returning null means no extension registry is needed.
                        return null;
                    }
                };
        // Builds the descriptor from the data above. The ZHUserVCardProto descriptor is passed as
        // a dependency, so that class is initialized first, and then the assigner is called with
        // the result.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                com.dratera.improtocol.proto.ZHUserVCardProto.getDescriptor(),
                        }, assigner);
    }

    // @@protoc_insertion_point(outer_class_scope)
}
