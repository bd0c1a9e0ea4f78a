/*
 * Defines the ZHPBUserVCard protobuf message with three parts: an immutable message class holding
 * fourteen fields, a mutable Builder that assembles it, and a static file descriptor that supports
 * reflection. Data comes in through PARSER, whose private constructor decodes wire tags one at a
 * time into fields and presence bits, or through Builder setters and mergeFrom. It leaves the
 * Builder through buildPartial, which copies each field into a new message and remaps the presence
 * bits. The message and the Builder each keep a bitField0_ with a different layout, because the
 * Builder spends bit 0x200 on tracking whether it owns its trades list. The nested region and
 * trades values are ZHUserInfoItem messages, so ZHUserInfoItemProto's descriptor is resolved as a
 * dependency when this file's descriptor is built.
 */
package com.dratera.improtocol.proto;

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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static holder for the message type, its Builder and the file descriptor. All state here is
 * static and is set once by the static initializer at the bottom of the class.
 */
public final class ZHPBUserVCardProto {

    /**
     * Private and empty so the holder cannot be instantiated; callers use only its static members
     * and nested types.
     */
    private ZHPBUserVCardProto() {}
    /**
     * The body is empty, so calling this adds nothing to the given registry and leaves it
     * unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }
    /**
     * Read-only view shared by the immutable message and its Builder, so code that only reads can
     * accept either one. Each hasX reports whether the field was set; getX returns the field's
     * default ("" or 0, or the default nested instance) when it is absent. The Bytes variants
     * return the UTF-8 encoded form of the string fields.
     */
    public interface ZHPBUserVCardOrBuilder
            extends MessageOrBuilder {

        // optional uint64 uid = 1;
        /**
         * <code>optional uint64 uid = 1;</code>
         */
        boolean hasUid();
        /**
         * <code>optional uint64 uid = 1;</code>
         */
        long getUid();

        // optional string nickname = 2;
        /**
         * <code>optional string nickname = 2;</code>
         */
        boolean hasNickname();
        /**
         * <code>optional string nickname = 2;</code>
         */
        String getNickname();
        /**
         * <code>optional string nickname = 2;</code>
         */
        ByteString
        getNicknameBytes();

        // optional string title = 3;
        /**
         * <code>optional string title = 3;</code>
         */
        boolean hasTitle();
        /**
         * <code>optional string title = 3;</code>
         */
        String getTitle();
        /**
         * <code>optional string title = 3;</code>
         */
        ByteString
        getTitleBytes();

        // optional string avatarUrl = 4;
        /**
         * <code>optional string avatarUrl = 4;</code>
         */
        boolean hasAvatarUrl();
        /**
         * <code>optional string avatarUrl = 4;</code>
         */
        String getAvatarUrl();
        /**
         * <code>optional string avatarUrl = 4;</code>
         */
        ByteString
        getAvatarUrlBytes();

        // optional string description = 5;
        /**
         * <code>optional string description = 5;</code>
         */
        boolean hasDescription();
        /**
         * <code>optional string description = 5;</code>
         */
        String getDescription();
        /**
         * <code>optional string description = 5;</code>
         */
        ByteString
        getDescriptionBytes();

        // optional int32 relation = 6;
        /**
         * <code>optional int32 relation = 6;</code>
         */
        boolean hasRelation();
        /**
         * <code>optional int32 relation = 6;</code>
         */
        int getRelation();

        // optional int32 vipType = 7;
        /**
         * <code>optional int32 vipType = 7;</code>
         */
        boolean hasVipType();
        /**
         * <code>optional int32 vipType = 7;</code>
         */
        int getVipType();

        // optional string nicknameSpell = 8;
        /**
         * <code>optional string nicknameSpell = 8;</code>
         */
        boolean hasNicknameSpell();
        /**
         * <code>optional string nicknameSpell = 8;</code>
         */
        String getNicknameSpell();
        /**
         * <code>optional string nicknameSpell = 8;</code>
         */
        ByteString
        getNicknameSpellBytes();

        // optional .DrateRaIM.ZHUserInfoItem region = 9;
        /**
         * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
         */
        boolean hasRegion();
        /**
         * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
         */
        ZHUserInfoItemProto.ZHUserInfoItem getRegion();
        /**
         * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
         */
        ZHUserInfoItemProto.ZHUserInfoItemOrBuilder getRegionOrBuilder();

        // repeated .DrateRaIM.ZHUserInfoItem trades = 10;
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        List<ZHUserInfoItemProto.ZHUserInfoItem>
        getTradesList();
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        ZHUserInfoItemProto.ZHUserInfoItem getTrades(int index);
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        int getTradesCount();
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        List<? extends ZHUserInfoItemProto.ZHUserInfoItemOrBuilder>
        getTradesOrBuilderList();
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        ZHUserInfoItemProto.ZHUserInfoItemOrBuilder getTradesOrBuilder(
                int index);

        // optional string phonenumber = 11;
        /**
         * <code>optional string phonenumber = 11;</code>
         */
        boolean hasPhonenumber();
        /**
         * <code>optional string phonenumber = 11;</code>
         */
        String getPhonenumber();
        /**
         * <code>optional string phonenumber = 11;</code>
         */
        ByteString
        getPhonenumberBytes();

        // optional string avatarUrl_m = 12;
        /**
         * <code>optional string avatarUrl_m = 12;</code>
         */
        boolean hasAvatarUrlM();
        /**
         * <code>optional string avatarUrl_m = 12;</code>
         */
        String getAvatarUrlM();
        /**
         * <code>optional string avatarUrl_m = 12;</code>
         */
        ByteString
        getAvatarUrlMBytes();

        // optional string avatarUrl_b = 13;
        /**
         * <code>optional string avatarUrl_b = 13;</code>
         */
        boolean hasAvatarUrlB();
        /**
         * <code>optional string avatarUrl_b = 13;</code>
         */
        String getAvatarUrlB();
        /**
         * <code>optional string avatarUrl_b = 13;</code>
         */
        ByteString
        getAvatarUrlBBytes();

        // optional int32 userType = 14;
        /**
         * <code>optional int32 userType = 14;</code>
         */
        boolean hasUserType();
        /**
         * <code>optional int32 userType = 14;</code>
         */
        int getUserType();
    }
    /**
     * Protobuf type {@code DrateRaIM.ZHPBUserVCard}
     */
    public static final class ZHPBUserVCard extends
            GeneratedMessage
            implements ZHPBUserVCardOrBuilder {
        // Use ZHPBUserVCard.newBuilder() to construct.
        private ZHPBUserVCard(GeneratedMessage.Builder<?> builder) {
            // Used by Builder.buildPartial, which fills in every field after this returns; only
            // the unknown fields are taken from the builder here.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Used only by the static initializer to create the default instance. The fields stay at
         * Java defaults (null and 0) until initFields runs right after.
         */
        private ZHPBUserVCard(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        /**
         * Shared instance with every field at its default and no presence bits set. mergeFrom
         * compares against it by identity to skip work, and clear methods read their default
         * strings from it.
         */
        private static final ZHPBUserVCard defaultInstance;
        public static ZHPBUserVCard getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Returns the same shared default as the static getDefaultInstance, for code that works
         * through the message interface.
         */
        public ZHPBUserVCard getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds every tag that the parse switch does not recognise, so writeTo emits those fields
         * again and a round trip through this class keeps data from newer senders.
         */
        private final UnknownFieldSet unknownFields;
        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Decodes one message from the stream by looping over tags until end of input. Each known
         * tag stores a value and sets the matching presence bit; unknown tags go into
         * unknownFields. On any error the partly filled message is attached to the exception
         * before it is rethrown.
         */
        private ZHPBUserVCard(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Must run first so that absent fields hold "" or 0 rather than null; otherwise a
            // getter on an absent string field would cast null to ByteString and fail.
            initFields();
            // Local flag word for this parse only. Bit 0x200 here records that trades_ was swapped
            // for a fresh ArrayList, and it has nothing to do with bit 0x200 of bitField0_, which
            // marks phonenumber as present.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is the field number shifted left three bits, ORed with the wire
                    // type; readTag returns 0 once the input is used up.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 marks the end of input (or of an enclosing length limit), so the
                        // loop ends and the message is complete.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Any tag not matched by a case is stored in unknownFields.
                            // parseUnknownField returns false when it meets an end-group tag,
                            // which also ends this message.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 (1 << 3 = 8) with wire type 0, a varint. If the field
                        // repeats in the input, the last value read wins.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            uid_ = input.readUInt64();
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2, length-delimited (2 << 3 | 2 = 18).
                        // The raw bytes are stored undecoded, and the getter turns them into a
                        // String on first use.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            nickname_ = input.readBytes();
                            break;
                        }
                        // Tag 26 is field 3 with wire type 2 (3 << 3 | 2 = 26); it is kept as a
                        // ByteString in the same way as nickname.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            title_ = input.readBytes();
                            break;
                        }
                        // Tag 34 is field 4 (4 << 3 | 2 = 34); presence bit 0x8.
                        case 34: {
                            bitField0_ |= 0x00000008;
                            avatarUrl_ = input.readBytes();
                            break;
                        }
                        // Tag 42 is field 5 (5 << 3 | 2 = 42); presence bit 0x10.
                        case 42: {
                            bitField0_ |= 0x00000010;
                            description_ = input.readBytes();
                            break;
                        }
                        // Tag 48 is field 6 with wire type 0 (6 << 3 = 48). readInt32 takes the
                        // low 32 bits of the varint, so negative values sent as ten-byte varints
                        // come back as the same negative int.
                        case 48: {
                            bitField0_ |= 0x00000020;
                            relation_ = input.readInt32();
                            break;
                        }
                        // Tag 56 is field 7 (7 << 3 = 56), a varint; presence bit 0x40.
                        case 56: {
                            bitField0_ |= 0x00000040;
                            vipType_ = input.readInt32();
                            break;
                        }
                        // Tag 66 is field 8 (8 << 3 | 2 = 66); presence bit 0x80.
                        case 66: {
                            bitField0_ |= 0x00000080;
                            nicknameSpell_ = input.readBytes();
                            break;
                        }
                        // Tag 74 is field 9 (9 << 3 | 2 = 74). When region has already been read
                        // once, the earlier value is turned into a builder so that the later
                        // occurrence is merged into it instead of replacing it.
                        case 74: {
                            ZHUserInfoItemProto.ZHUserInfoItem.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                                subBuilder = region_.toBuilder();
                            }
                            // Reads the nested message from its length-prefixed bytes, using the
                            // same extension registry as the outer parse.
                            region_ = input.readMessage(ZHUserInfoItemProto.ZHUserInfoItem.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                // Merges the new occurrence over the old one: fields set in the
                                // later copy overwrite the earlier ones, and fields set only in
                                // the earlier copy survive.
                                subBuilder.mergeFrom(region_);
                                region_ = subBuilder.buildPartial();
                            }
                            // The bit is set only after the value is fully read, so an exception
                            // during the nested read leaves region marked absent in the unfinished
                            // message.
                            bitField0_ |= 0x00000100;
                            break;
                        }
                        // Tag 82 is field 10 (10 << 3 | 2 = 82), and each occurrence adds one
                        // element. The list is replaced lazily on the first element because
                        // initFields left the immutable empty list in place.
                        case 82: {
                            if (!((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
                                trades_ = new ArrayList<ZHUserInfoItemProto.ZHUserInfoItem>();
                                mutable_bitField0_ |= 0x00000200;
                            }
                            trades_.add(input.readMessage(ZHUserInfoItemProto.ZHUserInfoItem.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 90 is field 11 (11 << 3 | 2 = 90). In the message's layout,
                        // phonenumber uses bit 0x200 because no bit is set aside for the trades
                        // list.
                        case 90: {
                            bitField0_ |= 0x00000200;
                            phonenumber_ = input.readBytes();
                            break;
                        }
                        // Tag 98 is field 12 (12 << 3 | 2 = 98); message bit 0x400.
                        case 98: {
                            bitField0_ |= 0x00000400;
                            avatarUrlM_ = input.readBytes();
                            break;
                        }
                        // Tag 106 is field 13 (13 << 3 | 2 = 106); message bit 0x800.
                        case 106: {
                            bitField0_ |= 0x00000800;
                            avatarUrlB_ = input.readBytes();
                            break;
                        }
                        // Tag 112 is field 14 with wire type 0 (14 << 3 = 112); message bit
                        // 0x1000, one lower than the Builder's 0x2000.
                        case 112: {
                            bitField0_ |= 0x00001000;
                            userType_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the message read so far, so that Builder.mergeFrom can still merge the
                // fields decoded before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other read failure is turned into the protobuf exception type, with the same
                // partial message attached.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure. Wrapping the list stops callers of getTradesList
                // from changing the message; the wrap is skipped when no element was read, because
                // the empty list is already immutable.
                if (((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
                    trades_ = Collections.unmodifiableList(trades_);
                }
                // Built here, in the finally block, so that even an unfinished message attached to
                // an exception has its unknown fields in place.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Returns the message descriptor that the outer class's static initializer stored through
         * the assigner callback.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ZHPBUserVCardProto.internal_static_DrateRaIM_ZHPBUserVCard_descriptor;
        }

        /**
         * Gives the reflection layer accessors for each field, binding the table to the message
         * and Builder classes the first time it is asked for.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ZHPBUserVCardProto.internal_static_DrateRaIM_ZHPBUserVCard_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ZHPBUserVCard.class, Builder.class);
        }

        /**
         * Every parse entry point ends up in the stream constructor through this object.
         * parsePartialFrom does not check nested initialization; the parseFrom methods inherited
         * from AbstractParser add that check.
         */
        public static Parser<ZHPBUserVCard> PARSER =
                new AbstractParser<ZHPBUserVCard>() {
                    public ZHPBUserVCard parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ZHPBUserVCard(input, extensionRegistry);
                    }
                };

        /**
         * Lets generic protobuf code find this parser from an instance without knowing its type.
         */
        @Override
        public Parser<ZHPBUserVCard> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the message: 0x1 uid, 0x2 nickname, 0x4 title, 0x8 avatarUrl, 0x10
         * description, 0x20 relation, 0x40 vipType, 0x80 nicknameSpell, 0x100 region, 0x200
         * phonenumber, 0x400 avatarUrlM, 0x800 avatarUrlB, 0x1000 userType. The trades field has
         * no bit because its presence is its size.
         */
        private int bitField0_;
        // optional uint64 uid = 1;
        public static final int UID_FIELD_NUMBER = 1;
        /**
         * A Java long with the same 64 bits as the unsigned wire value, so values above
         * Long.MAX_VALUE read back as negative numbers.
         */
        private long uid_;
        /**
         * <code>optional uint64 uid = 1;</code>
         */
        public boolean hasUid() {
            // Only the presence bit tells an explicit 0 apart from an absent uid, since getUid
            // returns 0 in both cases.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional uint64 uid = 1;</code>
         */
        public long getUid() {
            return uid_;
        }

        // optional string nickname = 2;
        public static final int NICKNAME_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString. The form changes lazily depending on whether text
         * or bytes was asked for last, which avoids repeated UTF-8 encoding and decoding.
         */
        private Object nickname_;
        /**
         * <code>optional string nickname = 2;</code>
         */
        public boolean hasNickname() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string nickname = 2;</code>
         */
        public String getNickname() {
            // Decodes stored bytes on first call. The String is cached only when the bytes are
            // valid UTF-8; for invalid input every call decodes again, and the field keeps the
            // original bytes so that writeTo emits exactly what was received.
            Object ref = nickname_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    nickname_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string nickname = 2;</code>
         */
        public ByteString
        getNicknameBytes() {
            // Encodes a cached String once and keeps the bytes in its place; writeTo and
            // getSerializedSize call this path, so serializing turns text fields back into byte
            // form.
            Object ref = nickname_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                nickname_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string title = 3;
        public static final int TITLE_FIELD_NUMBER = 3;
        /**
         * Same String-or-ByteString holder as nickname_, with presence bit 0x4.
         */
        private Object title_;
        /**
         * <code>optional string title = 3;</code>
         */
        public boolean hasTitle() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional string title = 3;</code>
         */
        public String getTitle() {
            // Like getNickname: decodes on first call and caches only valid UTF-8, so an absent
            // title returns the "" set by initFields.
            Object ref = title_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    title_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string title = 3;</code>
         */
        public ByteString
        getTitleBytes() {
            // Encodes once and caches; after serialization the field holds bytes until getTitle is
            // called again.
            Object ref = title_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                title_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string avatarUrl = 4;
        public static final int AVATARURL_FIELD_NUMBER = 4;
        /**
         * String-or-ByteString holder with presence bit 0x8.
         */
        private Object avatarUrl_;
        /**
         * <code>optional string avatarUrl = 4;</code>
         */
        public boolean hasAvatarUrl() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional string avatarUrl = 4;</code>
         */
        public String getAvatarUrl() {
            // Decoding is cached only for valid UTF-8, so the raw bytes stay available for
            // re-serialization.
            Object ref = avatarUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    avatarUrl_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string avatarUrl = 4;</code>
         */
        public ByteString
        getAvatarUrlBytes() {
            Object ref = avatarUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                avatarUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string description = 5;
        public static final int DESCRIPTION_FIELD_NUMBER = 5;
        /**
         * String-or-ByteString holder with presence bit 0x10.
         */
        private Object description_;
        /**
         * <code>optional string description = 5;</code>
         */
        public boolean hasDescription() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional string description = 5;</code>
         */
        public String getDescription() {
            // Returns "" when absent, because initFields stores "" and no tag 42 replaced it.
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    description_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string description = 5;</code>
         */
        public ByteString
        getDescriptionBytes() {
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int32 relation = 6;
        public static final int RELATION_FIELD_NUMBER = 6;
        /**
         * Plain int with presence bit 0x20; a stored 0 and an absent field both read as 0.
         */
        private int relation_;
        /**
         * <code>optional int32 relation = 6;</code>
         */
        public boolean hasRelation() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        /**
         * <code>optional int32 relation = 6;</code>
         */
        public int getRelation() {
            return relation_;
        }

        // optional int32 vipType = 7;
        public static final int VIPTYPE_FIELD_NUMBER = 7;
        /**
         * Plain int with presence bit 0x40.
         */
        private int vipType_;
        /**
         * <code>optional int32 vipType = 7;</code>
         */
        public boolean hasVipType() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        /**
         * <code>optional int32 vipType = 7;</code>
         */
        public int getVipType() {
            return vipType_;
        }

        // optional string nicknameSpell = 8;
        public static final int NICKNAMESPELL_FIELD_NUMBER = 8;
        /**
         * String-or-ByteString holder with presence bit 0x80.
         */
        private Object nicknameSpell_;
        /**
         * <code>optional string nicknameSpell = 8;</code>
         */
        public boolean hasNicknameSpell() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        /**
         * <code>optional string nicknameSpell = 8;</code>
         */
        public String getNicknameSpell() {
            // Decodes lazily and caches only valid UTF-8, the same as the other string getters on
            // the message.
            Object ref = nicknameSpell_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    nicknameSpell_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string nicknameSpell = 8;</code>
         */
        public ByteString
        getNicknameSpellBytes() {
            Object ref = nicknameSpell_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                nicknameSpell_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional .DrateRaIM.ZHUserInfoItem region = 9;
        public static final int REGION_FIELD_NUMBER = 9;
        /**
         * Holds the default ZHUserInfoItem when the field is absent, so getRegion returns an empty
         * item rather than null; use hasRegion to tell the two cases apart.
         */
        private ZHUserInfoItemProto.ZHUserInfoItem region_;
        /**
         * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
         */
        public boolean hasRegion() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        /**
         * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
         */
        public ZHUserInfoItemProto.ZHUserInfoItem getRegion() {
            // Returns the stored item, which is the default instance unless tag 74 was read or a
            // builder set it.
            return region_;
        }
        /**
         * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
         */
        public ZHUserInfoItemProto.ZHUserInfoItemOrBuilder getRegionOrBuilder() {
            // Returns the same object as getRegion, since the message and its nested item are
            // immutable.
            return region_;
        }

        // repeated .DrateRaIM.ZHUserInfoItem trades = 10;
        public static final int TRADES_FIELD_NUMBER = 10;
        /**
         * Holds Collections.emptyList when the field is absent, or an unmodifiable list filled by
         * the parse constructor or handed over by the Builder.
         */
        private List<ZHUserInfoItemProto.ZHUserInfoItem> trades_;
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        public List<ZHUserInfoItemProto.ZHUserInfoItem> getTradesList() {
            return trades_;
        }
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        public List<? extends ZHUserInfoItemProto.ZHUserInfoItemOrBuilder>
        getTradesOrBuilderList() {
            return trades_;
        }
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        public int getTradesCount() {
            // Counts the elements. Zero here is the only sign that no trades were sent, as the
            // field has no presence bit.
            return trades_.size();
        }
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        public ZHUserInfoItemProto.ZHUserInfoItem getTrades(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getTradesCount() - 1.
            return trades_.get(index);
        }
        /**
         * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
         */
        public ZHUserInfoItemProto.ZHUserInfoItemOrBuilder getTradesOrBuilder(
                int index) {
            return trades_.get(index);
        }

        // optional string phonenumber = 11;
        public static final int PHONENUMBER_FIELD_NUMBER = 11;
        /**
         * String-or-ByteString holder; note that its presence bit in the message is 0x200, not
         * 0x400 as in the Builder.
         */
        private Object phonenumber_;
        /**
         * <code>optional string phonenumber = 11;</code>
         */
        public boolean hasPhonenumber() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        /**
         * <code>optional string phonenumber = 11;</code>
         */
        public String getPhonenumber() {
            // Caches the decoded String only for valid UTF-8, leaving the original bytes in place
            // otherwise.
            Object ref = phonenumber_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    phonenumber_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string phonenumber = 11;</code>
         */
        public ByteString
        getPhonenumberBytes() {
            Object ref = phonenumber_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                phonenumber_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string avatarUrl_m = 12;
        public static final int AVATARURL_M_FIELD_NUMBER = 12;
        /**
         * String-or-ByteString holder with message bit 0x400.
         */
        private Object avatarUrlM_;
        /**
         * <code>optional string avatarUrl_m = 12;</code>
         */
        public boolean hasAvatarUrlM() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }
        /**
         * <code>optional string avatarUrl_m = 12;</code>
         */
        public String getAvatarUrlM() {
            // Lazy decoding with caching only for valid UTF-8, like the getters above.
            Object ref = avatarUrlM_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    avatarUrlM_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string avatarUrl_m = 12;</code>
         */
        public ByteString
        getAvatarUrlMBytes() {
            Object ref = avatarUrlM_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                avatarUrlM_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string avatarUrl_b = 13;
        public static final int AVATARURL_B_FIELD_NUMBER = 13;
        /**
         * String-or-ByteString holder with message bit 0x800.
         */
        private Object avatarUrlB_;
        /**
         * <code>optional string avatarUrl_b = 13;</code>
         */
        public boolean hasAvatarUrlB() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }
        /**
         * <code>optional string avatarUrl_b = 13;</code>
         */
        public String getAvatarUrlB() {
            // Returns "" when the field was never set, from initFields.
            Object ref = avatarUrlB_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    avatarUrlB_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string avatarUrl_b = 13;</code>
         */
        public ByteString
        getAvatarUrlBBytes() {
            Object ref = avatarUrlB_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                avatarUrlB_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int32 userType = 14;
        public static final int USERTYPE_FIELD_NUMBER = 14;
        /**
         * Plain int; message presence bit 0x1000.
         */
        private int userType_;
        /**
         * <code>optional int32 userType = 14;</code>
         */
        public boolean hasUserType() {
            // Checks bit 0x1000; buildPartial maps the Builder's bit 0x2000 onto this one.
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }
        /**
         * <code>optional int32 userType = 14;</code>
         */
        public int getUserType() {
            return userType_;
        }

        /**
         * Sets the defaults that absent fields report. The parse constructor and the default
         * instance rely on it; buildPartial does not need it because it assigns every field
         * directly.
         */
        private void initFields() {
            uid_ = 0L;
            nickname_ = "";
            title_ = "";
            avatarUrl_ = "";
            description_ = "";
            relation_ = 0;
            vipType_ = 0;
            nicknameSpell_ = "";
            region_ = ZHUserInfoItemProto.ZHUserInfoItem.getDefaultInstance();
            trades_ = Collections.emptyList();
            phonenumber_ = "";
            avatarUrlM_ = "";
            avatarUrlB_ = "";
            userType_ = 0;
        }
        /**
         * Three-state cache: -1 means not yet checked, 0 means a nested message failed, and 1
         * means the whole message is initialized. The result can be cached because the message
         * cannot change after it is built.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * This message declares no required fields of its own, so the result depends only on the
         * nested region, when present, and on every trades element.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            // An absent region is the default instance and is not checked.
            if (hasRegion()) {
                if (!getRegion().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            // A single uninitialized element makes the whole message uninitialized, and the 0
            // result is cached.
            for (int i = 0; i < getTradesCount(); i++) {
                if (!getTrades(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the present fields in field-number order, then any unknown fields. Absent fields
         * write nothing, so an all-default message with no unknowns serializes to zero bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and caches this message's size and, through computeMessageSize, the sizes
            // of the nested messages, so the length prefixes written by writeMessage below reuse
            // cached values.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, uid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Goes through the Bytes getter, which may swap the cached String for its encoded
                // bytes; the message's visible value does not change.
                output.writeBytes(2, getNicknameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getTitleBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getAvatarUrlBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getDescriptionBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, relation_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeInt32(7, vipType_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getNicknameSpellBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                // Writes tag 74, then the nested message's length, then its bytes, so a reader can
                // skip it as a whole.
                output.writeMessage(9, region_);
            }
            // Not guarded by a bit: an empty list writes nothing, and each element is written with
            // its own tag 82, which matches how the parse constructor reads them back one at a
            // time.
            for (int i = 0; i < trades_.size(); i++) {
                output.writeMessage(10, trades_.get(i));
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(11, getPhonenumberBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(12, getAvatarUrlMBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeBytes(13, getAvatarUrlBBytes());
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeInt32(14, userType_);
            }
            // Unknown fields come last, in the order they were read, whatever their field numbers.
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed. No real size is negative, so -1 can serve as the marker, and
         * the cache holds because the message is immutable.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Adds the encoded size of each present field. For example, uid = 300 takes 1 tag byte
         * plus a 2-byte varint (3 bytes), and nickname "abc" takes 1 tag byte, 1 length byte and 3
         * data bytes (5 bytes), so a message with only these two fields totals 8.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // An unsigned varint needs one byte for each 7 bits, so a uid of 127 costs 1 byte of
            // value and a uid of 128 costs 2.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, uid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getNicknameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getTitleBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getAvatarUrlBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getDescriptionBytes());
            }
            // computeInt32Size sign-extends negative values, so relation = -1 costs 10 bytes of
            // value plus 1 tag byte.
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt32Size(6, relation_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeInt32Size(7, vipType_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeBytesSize(8, getNicknameSpellBytes());
            }
            // Includes the tag, the length prefix and the nested message's own serialized size.
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeMessageSize(9, region_);
            }
            // Adds tag, length and body for each element; an empty list adds 0.
            for (int i = 0; i < trades_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(10, trades_.get(i));
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeBytesSize(11, getPhonenumberBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeBytesSize(12, getAvatarUrlMBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream
                        .computeBytesSize(13, getAvatarUrlBBytes());
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += CodedOutputStream
                        .computeInt32Size(14, userType_);
            }
            // Unknown fields are counted so that the cached size matches what writeTo emits.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Defers to GeneratedMessage for Java serialization, which stands a serialized-bytes form
         * in for the object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Every parseFrom variant delegates to PARSER. Through AbstractParser they throw
         * InvalidProtocolBufferException when the bytes are malformed or when a nested message is
         * not initialized.
         */
        public static ZHPBUserVCard parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static ZHPBUserVCard parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses the whole array as one message.
         */
        public static ZHPBUserVCard parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static ZHPBUserVCard parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message, so the stream should hold only this message.
         */
        public static ZHPBUserVCard parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ZHPBUserVCard parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix first and then exactly that many bytes, which lets several
         * messages share one stream; returns null if the stream is already at its end.
         */
        public static ZHPBUserVCard parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static ZHPBUserVCard parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        /**
         * Reads from a stream the caller has already positioned; useful when this message is
         * embedded in a larger read.
         */
        public static ZHPBUserVCard parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ZHPBUserVCard parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Each call returns a fresh, empty Builder whose fields all start at their defaults.
         */
        public static ZHPBUserVCard.Builder newBuilder() {
            return ZHPBUserVCard.Builder.create();
        }
        public ZHPBUserVCard.Builder newBuilderForType() {
            return newBuilder();
        }
        /**
         * Starts from a copy of the prototype's set fields; passing the default instance gives an
         * empty builder, because mergeFrom returns at once for it.
         */
        public static ZHPBUserVCard.Builder newBuilder(ZHPBUserVCard prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * The returned builder is independent: changing it leaves this message as it was.
         */
        public ZHPBUserVCard.Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Used when this message is nested inside another builder, so that changes here are
         * reported to the parent builder.
         */
        @Override
        protected ZHPBUserVCard.Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            ZHPBUserVCard.Builder builder = new ZHPBUserVCard.Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code DrateRaIM.ZHPBUserVCard}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<ZHPBUserVCard.Builder>
                implements ZHPBUserVCardOrBuilder {
            /**
             * The same descriptor as the message's, exposed on the Builder for static use.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ZHPBUserVCardProto.internal_static_DrateRaIM_ZHPBUserVCard_descriptor;
            }

            /**
             * Same accessor table as the message, bound for reflective get and set on the Builder.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ZHPBUserVCardProto.internal_static_DrateRaIM_ZHPBUserVCard_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ZHPBUserVCard.class, ZHPBUserVCard.Builder.class);
            }

            // Construct using ZHPBUserVCardProto.ZHPBUserVCard.newBuilder()
            private Builder() {
                // With the default flag setting, the nested field builders are not created yet and
                // region_ and trades_ hold plain values.
                maybeForceBuilderInitialization();
            }

            /**
             * Keeps the parent so that onChanged can tell it this nested builder was modified.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * Creates the region and trades field builders at once only when the library's
             * alwaysUseFieldBuilders flag is on; otherwise they appear on the first call to
             * getRegionBuilder, getTradesBuilder or a similar method.
             */
            private void maybeForceBuilderInitialization() {
                if (ZHPBUserVCard.alwaysUseFieldBuilders) {
                    getRegionFieldBuilder();
                    getTradesFieldBuilder();
                }
            }
            /**
             * Private factory behind newBuilder and clone.
             */
            private static ZHPBUserVCard.Builder create() {
                return new ZHPBUserVCard.Builder();
            }

            /**
             * Resets every field to its default and clears every presence bit. The region and
             * trades fields are cleared through their field builders when those exist, because
             * region_ and trades_ are null in that mode.
             */
            public ZHPBUserVCard.Builder clear() {
                super.clear();
                uid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                nickname_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                title_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                avatarUrl_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                description_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                relation_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                vipType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000040);
                nicknameSpell_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                // When no field builder exists, region_ is reset to the default item; otherwise
                // the field builder owns the value and is cleared instead.
                if (regionBuilder_ == null) {
                    region_ = ZHUserInfoItemProto.ZHUserInfoItem.getDefaultInstance();
                } else {
                    regionBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000100);
                // Clearing bit 0x200 marks the shared empty list as not owned, so the next add
                // copies it into a new ArrayList.
                if (tradesBuilder_ == null) {
                    trades_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000200);
                } else {
                    tradesBuilder_.clear();
                }
                // From here the Builder's bits sit one position above the message's, because bit
                // 0x200 is used for trades ownership.
                phonenumber_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                avatarUrlM_ = "";
                bitField0_ = (bitField0_ & ~0x00000800);
                avatarUrlB_ = "";
                bitField0_ = (bitField0_ & ~0x00001000);
                // userType's Builder bit is 0x2000, while the message uses 0x1000.
                userType_ = 0;
                bitField0_ = (bitField0_ & ~0x00002000);
                return this;
            }

            /**
             * Snapshots the current state with buildPartial and merges it into a new builder; this
             * works even when nested messages are not initialized, because buildPartial does not
             * check.
             */
            public ZHPBUserVCard.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ZHPBUserVCardProto.internal_static_DrateRaIM_ZHPBUserVCard_descriptor;
            }

            public ZHPBUserVCard getDefaultInstanceForType() {
                return ZHPBUserVCard.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when region or any trades element is not
             * initialized; use buildPartial to get the message anyway.
             */
            public ZHPBUserVCard build() {
                ZHPBUserVCard result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every field into a new message and rebuilds the presence bits in the
             * message's layout. For example, a builder with phonenumber and userType set has from
             * = 0x400 | 0x2000 = 0x2400, which becomes to = 0x200 | 0x1000 = 0x1200.
             */
            public ZHPBUserVCard buildPartial() {
                // The constructor copies only the unknown fields; each field below is assigned
                // directly.
                ZHPBUserVCard result = new ZHPBUserVCard(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Values are copied whether or not their bit is set; an absent field carries its
                // default, so the copy is harmless.
                result.uid_ = uid_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                // The raw String-or-ByteString object is shared with the message without
                // conversion; both forms are immutable, so later builder setters cannot affect the
                // message.
                result.nickname_ = nickname_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.title_ = title_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.avatarUrl_ = avatarUrl_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.description_ = description_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.relation_ = relation_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.vipType_ = vipType_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.nicknameSpell_ = nicknameSpell_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                // With a field builder present, region_ is null and the value comes from building
                // the nested builder instead.
                if (regionBuilder_ == null) {
                    result.region_ = region_;
                } else {
                    result.region_ = regionBuilder_.build();
                }
                // A list the builder owns is frozen and handed to the message, and the ownership
                // bit is cleared. A later addTrades on this builder then copies the list first, so
                // the built message does not see the change.
                if (tradesBuilder_ == null) {
                    if (((bitField0_ & 0x00000200) == 0x00000200)) {
                        trades_ = Collections.unmodifiableList(trades_);
                        bitField0_ = (bitField0_ & ~0x00000200);
                    }
                    result.trades_ = trades_;
                } else {
                    result.trades_ = tradesBuilder_.build();
                }
                // Builder bit 0x400 becomes message bit 0x200: from here on each bit shifts down
                // by one because trades has no bit in the message.
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.phonenumber_ = phonenumber_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.avatarUrlM_ = avatarUrlM_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.avatarUrlB_ = avatarUrlB_;
                if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.userType_ = userType_;
                // Set last, once every value is in place, so the result's has methods match the
                // builder's state at the time of the call.
                result.bitField0_ = to_bitField0_;
                // Tells the base class the builder has been built, so that the next change
                // notifies the parent again.
                onBuilt();
                return result;
            }

            /**
             * Takes the faster typed path for another ZHPBUserVCard; any other message type goes
             * through the reflection-based merge in the base class.
             */
            public ZHPBUserVCard.Builder mergeFrom(Message other) {
                if (other instanceof ZHPBUserVCard) {
                    return mergeFrom((ZHPBUserVCard)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Fields set in other overwrite this builder's values, a set region is merged field by
             * field, trades elements are appended after the existing ones, and unknown fields are
             * added to.
             */
            public ZHPBUserVCard.Builder mergeFrom(ZHPBUserVCard other) {
                // Merging the default instance changes nothing, so it returns at once; the check
                // compares identity, not content.
                if (other == ZHPBUserVCard.getDefaultInstance()) return this;
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                if (other.hasNickname()) {
                    bitField0_ |= 0x00000002;
                    // Copies the stored object as it is, String or ByteString, which skips a
                    // decode or encode; the presence bit is set directly.
                    nickname_ = other.nickname_;
                    onChanged();
                }
                if (other.hasTitle()) {
                    bitField0_ |= 0x00000004;
                    title_ = other.title_;
                    onChanged();
                }
                if (other.hasAvatarUrl()) {
                    bitField0_ |= 0x00000008;
                    avatarUrl_ = other.avatarUrl_;
                    onChanged();
                }
                if (other.hasDescription()) {
                    bitField0_ |= 0x00000010;
                    description_ = other.description_;
                    onChanged();
                }
                if (other.hasRelation()) {
                    setRelation(other.getRelation());
                }
                if (other.hasVipType()) {
                    setVipType(other.getVipType());
                }
                if (other.hasNicknameSpell()) {
                    bitField0_ |= 0x00000080;
                    nicknameSpell_ = other.nicknameSpell_;
                    onChanged();
                }
                // Merges into any region already set instead of replacing it, the same way the
                // parse constructor treats a repeated tag 74.
                if (other.hasRegion()) {
                    mergeRegion(other.getRegion());
                }
                // Without a field builder, the list is handled directly: an empty local list
                // simply adopts other's immutable list.
                if (tradesBuilder_ == null) {
                    if (!other.trades_.isEmpty()) {
                        if (trades_.isEmpty()) {
                            trades_ = other.trades_;
                            // The adopted list belongs to the other message, so the ownership bit
                            // is cleared; a later change copies it first through
                            // ensureTradesIsMutable.
                            bitField0_ = (bitField0_ & ~0x00000200);
                        } else {
                            // A non-empty local list must be owned before other's elements are
                            // appended, so it is copied first if it is shared.
                            ensureTradesIsMutable();
                            trades_.addAll(other.trades_);
                        }
                        onChanged();
                    }
                } else {
                    // With a field builder, an empty builder is dropped and other's list adopted,
                    // which avoids wrapping each element. The field builder is recreated only when
                    // alwaysUseFieldBuilders is set.
                    if (!other.trades_.isEmpty()) {
                        if (tradesBuilder_.isEmpty()) {
                            tradesBuilder_.dispose();
                            tradesBuilder_ = null;
                            trades_ = other.trades_;
                            bitField0_ = (bitField0_ & ~0x00000200);
                            tradesBuilder_ =
                                    ZHPBUserVCard.alwaysUseFieldBuilders ?
                                            getTradesFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends other's elements after its own,
                            // keeping their order.
                            tradesBuilder_.addAllMessages(other.trades_);
                        }
                    }
                }
                // Builder bit 0x400 marks phonenumber, and buildPartial maps it to message bit
                // 0x200.
                if (other.hasPhonenumber()) {
                    bitField0_ |= 0x00000400;
                    phonenumber_ = other.phonenumber_;
                    onChanged();
                }
                if (other.hasAvatarUrlM()) {
                    bitField0_ |= 0x00000800;
                    avatarUrlM_ = other.avatarUrlM_;
                    onChanged();
                }
                if (other.hasAvatarUrlB()) {
                    bitField0_ |= 0x00001000;
                    avatarUrlB_ = other.avatarUrlB_;
                    onChanged();
                }
                if (other.hasUserType()) {
                    setUserType(other.getUserType());
                }
                // Unknown fields from other are merged into the ones already held.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Checks the same nested conditions as the message but caches nothing, because the
             * builder can change between calls.
             */
            public final boolean isInitialized() {
                if (hasRegion()) {
                    if (!getRegion().isInitialized()) {

                        return false;
                    }
                }
                for (int i = 0; i < getTradesCount(); i++) {
                    if (!getTrades(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses a whole message from the stream and merges it into this builder. When the
             * parse fails, the fields read before the error are still merged and then the
             * exception is rethrown.
             */
            public ZHPBUserVCard.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ZHPBUserVCard parsedMessage = null;
                try {
                    // Uses parsePartialFrom so that a nested message that is not initialized does
                    // not stop the merge; build still checks it later.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Takes the partly read message off the exception so that the finally block
                    // can merge it.
                    parsedMessage = (ZHPBUserVCard) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Runs whether the parse succeeded or failed; it skips the merge only when
                    // nothing could be recovered.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder presence bits: the same as the message up to 0x100 for region, then 0x200
             * marks that trades_ is a private mutable list, and 0x400 to 0x2000 mark phonenumber,
             * avatarUrlM, avatarUrlB and userType.
             */
            private int bitField0_;

            // optional uint64 uid = 1;
            private long uid_ ;
            /**
             * <code>optional uint64 uid = 1;</code>
             */
            public boolean hasUid() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>optional uint64 uid = 1;</code>
             */
            public long getUid() {
                return uid_;
            }
            /**
             * <code>optional uint64 uid = 1;</code>
             */
            public ZHPBUserVCard.Builder setUid(long value) {
                // Any long is accepted, including negative values, which stand for uint64 values
                // above Long.MAX_VALUE.
                bitField0_ |= 0x00000001;
                uid_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional uint64 uid = 1;</code>
             */
            public ZHPBUserVCard.Builder clearUid() {
                // Clears presence and resets the value, so hasUid turns false and getUid returns
                // 0.
                bitField0_ = (bitField0_ & ~0x00000001);
                uid_ = 0L;
                onChanged();
                return this;
            }

            // optional string nickname = 2;
            private Object nickname_ = "";
            /**
             * <code>optional string nickname = 2;</code>
             */
            public boolean hasNickname() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * <code>optional string nickname = 2;</code>
             */
            public String getNickname() {
                // Unlike the message getter, this one caches the decoded String even when the
                // bytes are not valid UTF-8, so a later build sends the re-encoded text rather
                // than the original bytes.
                Object ref = nickname_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    nickname_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string nickname = 2;</code>
             */
            public ByteString
            getNicknameBytes() {
                // Encodes and caches the bytes; the next getNickname call decodes them again.
                Object ref = nickname_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    nickname_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>optional string nickname = 2;</code>
             */
            public ZHPBUserVCard.Builder setNickname(
                    String value) {
                // Null is rejected here, but an empty string is accepted and marks the field
                // present, so "" is then written to the wire.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                nickname_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string nickname = 2;</code>
             */
            public ZHPBUserVCard.Builder clearNickname() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Takes the default from the default instance, which is "" for this field.
                nickname_ = getDefaultInstance().getNickname();
                onChanged();
                return this;
            }
            /**
             * <code>optional string nickname = 2;</code>
             */
            public ZHPBUserVCard.Builder setNicknameBytes(
                    ByteString value) {
                // Stores the bytes without checking that they are valid UTF-8; getNickname decodes
                // them later.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                nickname_ = value;
                onChanged();
                return this;
            }

            // optional string title = 3;
            private Object title_ = "";
            /**
             * <code>optional string title = 3;</code>
             */
            public boolean hasTitle() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            /**
             * <code>optional string title = 3;</code>
             */
            public String getTitle() {
                // Decodes bytes set through setTitleBytes or a merge, and keeps the resulting
                // String.
                Object ref = title_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    title_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string title = 3;</code>
             */
            public ByteString
            getTitleBytes() {
                Object ref = title_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    title_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>optional string title = 3;</code>
             */
            public ZHPBUserVCard.Builder setTitle(
                    String value) {
                // Null throws NullPointerException before any state changes, so the builder is
                // left untouched.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                title_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string title = 3;</code>
             */
            public ZHPBUserVCard.Builder clearTitle() {
                bitField0_ = (bitField0_ & ~0x00000004);
                // Resets to the default instance's title, "", and clears bit 0x4.
                title_ = getDefaultInstance().getTitle();
                onChanged();
                return this;
            }
            /**
             * <code>optional string title = 3;</code>
             */
            public ZHPBUserVCard.Builder setTitleBytes(
                    ByteString value) {
                // Accepts any bytes, including invalid UTF-8, and stores them unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                title_ = value;
                onChanged();
                return this;
            }

            // optional string avatarUrl = 4;
            private Object avatarUrl_ = "";
            /**
             * <code>optional string avatarUrl = 4;</code>
             */
            public boolean hasAvatarUrl() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            /**
             * <code>optional string avatarUrl = 4;</code>
             */
            public String getAvatarUrl() {
                // Caches the decoded text regardless of whether the bytes were valid UTF-8.
                Object ref = avatarUrl_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    avatarUrl_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string avatarUrl = 4;</code>
             */
            public ByteString
            getAvatarUrlBytes() {
                Object ref = avatarUrl_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    avatarUrl_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>optional string avatarUrl = 4;</code>
             */
            public ZHPBUserVCard.Builder setAvatarUrl(
                    String value) {
                // Rejects null before setting bit 0x8; an empty string still counts as set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                avatarUrl_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string avatarUrl = 4;</code>
             */
            public ZHPBUserVCard.Builder clearAvatarUrl() {
                bitField0_ = (bitField0_ & ~0x00000008);
                // Clears bit 0x8 and restores the default "".
                avatarUrl_ = getDefaultInstance().getAvatarUrl();
                onChanged();
                return this;
            }
            /**
             * <code>optional string avatarUrl = 4;</code>
             */
            public ZHPBUserVCard.Builder setAvatarUrlBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                avatarUrl_ = value;
                onChanged();
                return this;
            }

            // optional string description = 5;
            private Object description_ = "";
            /**
             * <code>optional string description = 5;</code>
             */
            public boolean hasDescription() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }
            /**
             * <code>optional string description = 5;</code>
             */
            public String getDescription() {
                // Converts stored bytes to text once and keeps the text in their place.
                Object ref = description_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    description_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string description = 5;</code>
             */
            public ByteString
            getDescriptionBytes() {
                Object ref = description_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    description_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>optional string description = 5;</code>
             */
            public ZHPBUserVCard.Builder setDescription(
                    String value) {
                // Rejects null; any other String, including "", sets bit 0x10.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                description_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string description = 5;</code>
             */
            public ZHPBUserVCard.Builder clearDescription() {
                bitField0_ = (bitField0_ & ~0x00000010);
                // Restores the default "" and clears bit 0x10.
                description_ = getDefaultInstance().getDescription();
                onChanged();
                return this;
            }
            /**
             * <code>optional string description = 5;</code>
             */
            public ZHPBUserVCard.Builder setDescriptionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                description_ = value;
                onChanged();
                return this;
            }

            // optional int32 relation = 6;
            private int relation_ ;
            /**
             * <code>optional int32 relation = 6;</code>
             */
            public boolean hasRelation() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }
            /**
             * <code>optional int32 relation = 6;</code>
             */
            public int getRelation() {
                return relation_;
            }
            /**
             * <code>optional int32 relation = 6;</code>
             */
            public ZHPBUserVCard.Builder setRelation(int value) {
                // Sets bit 0x20, so even an explicit 0 is written to the wire.
                bitField0_ |= 0x00000020;
                relation_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional int32 relation = 6;</code>
             */
            public ZHPBUserVCard.Builder clearRelation() {
                // Clears bit 0x20, after which relation is not written at all.
                bitField0_ = (bitField0_ & ~0x00000020);
                relation_ = 0;
                onChanged();
                return this;
            }

            // optional int32 vipType = 7;
            private int vipType_ ;
            /**
             * <code>optional int32 vipType = 7;</code>
             */
            public boolean hasVipType() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }
            /**
             * <code>optional int32 vipType = 7;</code>
             */
            public int getVipType() {
                return vipType_;
            }
            /**
             * <code>optional int32 vipType = 7;</code>
             */
            public ZHPBUserVCard.Builder setVipType(int value) {
                // Sets bit 0x40, so a value equal to the default 0 is still sent.
                bitField0_ |= 0x00000040;
                vipType_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional int32 vipType = 7;</code>
             */
            public ZHPBUserVCard.Builder clearVipType() {
                // Resets to 0 and clears bit 0x40.
                bitField0_ = (bitField0_ & ~0x00000040);
                vipType_ = 0;
                onChanged();
                return this;
            }

            // optional string nicknameSpell = 8;
            private Object nicknameSpell_ = "";
            /**
             * <code>optional string nicknameSpell = 8;</code>
             */
            public boolean hasNicknameSpell() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }
            /**
             * <code>optional string nicknameSpell = 8;</code>
             */
            public String getNicknameSpell() {
                // Decodes bytes once and keeps the String.
                Object ref = nicknameSpell_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    nicknameSpell_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string nicknameSpell = 8;</code>
             */
            public ByteString
            getNicknameSpellBytes() {
                Object ref = nicknameSpell_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    nicknameSpell_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>optional string nicknameSpell = 8;</code>
             */
            public ZHPBUserVCard.Builder setNicknameSpell(
                    String value) {
                // Rejects null; otherwise sets bit 0x80 and stores the text.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                nicknameSpell_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string nicknameSpell = 8;</code>
             */
            public ZHPBUserVCard.Builder clearNicknameSpell() {
                bitField0_ = (bitField0_ & ~0x00000080);
                // Restores the default "" and clears bit 0x80.
                nicknameSpell_ = getDefaultInstance().getNicknameSpell();
                onChanged();
                return this;
            }
            /**
             * <code>optional string nicknameSpell = 8;</code>
             */
            public ZHPBUserVCard.Builder setNicknameSpellBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                nicknameSpell_ = value;
                onChanged();
                return this;
            }

            // optional .DrateRaIM.ZHUserInfoItem region = 9;
            private ZHUserInfoItemProto.ZHUserInfoItem region_ = ZHUserInfoItemProto.ZHUserInfoItem.getDefaultInstance();
            /**
             * Null until the first call that needs a nested builder. Once it exists, region_ is
             * set to null and every region read and write goes through this object.
             */
            private SingleFieldBuilder<
                    ZHUserInfoItemProto.ZHUserInfoItem, ZHUserInfoItemProto.ZHUserInfoItem.Builder, ZHUserInfoItemProto.ZHUserInfoItemOrBuilder> regionBuilder_;
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            public boolean hasRegion() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            public ZHUserInfoItemProto.ZHUserInfoItem getRegion() {
                // Reads from whichever holder is active: the plain field or the field builder.
                if (regionBuilder_ == null) {
                    return region_;
                } else {
                    return regionBuilder_.getMessage();
                }
            }
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            public ZHPBUserVCard.Builder setRegion(ZHUserInfoItemProto.ZHUserInfoItem value) {
                // Replaces any previous region entirely; use mergeRegion to keep fields the new
                // value leaves unset.
                if (regionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    region_ = value;
                    onChanged();
                } else {
                    regionBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000100;
                return this;
            }
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            public ZHPBUserVCard.Builder setRegion(
                    ZHUserInfoItemProto.ZHUserInfoItem.Builder builderForValue) {
                // Builds the given builder at once; later changes to builderForValue do not reach
                // this message.
                if (regionBuilder_ == null) {
                    region_ = builderForValue.build();
                    onChanged();
                } else {
                    regionBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000100;
                return this;
            }
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            public ZHPBUserVCard.Builder mergeRegion(ZHUserInfoItemProto.ZHUserInfoItem value) {
                // Merges value into the current region when one is already set and is not the
                // default instance; otherwise value simply becomes the region. For example, a set
                // region with one field merged with a value holding another field ends up with
                // both.
                if (regionBuilder_ == null) {
                    if (((bitField0_ & 0x00000100) == 0x00000100) &&
                            region_ != ZHUserInfoItemProto.ZHUserInfoItem.getDefaultInstance()) {
                        region_ =
                                ZHUserInfoItemProto.ZHUserInfoItem.newBuilder(region_).mergeFrom(value).buildPartial();
                    } else {
                        region_ = value;
                    }
                    onChanged();
                } else {
                    regionBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000100;
                return this;
            }
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            public ZHPBUserVCard.Builder clearRegion() {
                // Resets to the default item, through the field builder if one exists, and clears
                // bit 0x100.
                if (regionBuilder_ == null) {
                    region_ = ZHUserInfoItemProto.ZHUserInfoItem.getDefaultInstance();
                    onChanged();
                } else {
                    regionBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000100);
                return this;
            }
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            public ZHUserInfoItemProto.ZHUserInfoItem.Builder getRegionBuilder() {
                // Marks region as present before returning the builder, so even an untouched
                // builder makes hasRegion true and writes an empty region.
                bitField0_ |= 0x00000100;
                onChanged();
                return getRegionFieldBuilder().getBuilder();
            }
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            public ZHUserInfoItemProto.ZHUserInfoItemOrBuilder getRegionOrBuilder() {
                // Returns the live nested builder's view when one exists, so reads see changes not
                // yet built.
                if (regionBuilder_ != null) {
                    return regionBuilder_.getMessageOrBuilder();
                } else {
                    return region_;
                }
            }
            /**
             * <code>optional .DrateRaIM.ZHUserInfoItem region = 9;</code>
             */
            private SingleFieldBuilder<
                    ZHUserInfoItemProto.ZHUserInfoItem, ZHUserInfoItemProto.ZHUserInfoItem.Builder, ZHUserInfoItemProto.ZHUserInfoItemOrBuilder>
            getRegionFieldBuilder() {
                // Creates the field builder from the current region_ on first use, passing the
                // parent link and whether this builder is clean so that changes made through the
                // nested builder still reach onChanged.
                if (regionBuilder_ == null) {
                    regionBuilder_ = new SingleFieldBuilder<
                            ZHUserInfoItemProto.ZHUserInfoItem, ZHUserInfoItemProto.ZHUserInfoItem.Builder, ZHUserInfoItemProto.ZHUserInfoItemOrBuilder>(
                            region_,
                            getParentForChildren(),
                            isClean());
                    // The field builder now owns the value; region_ stays null from here on, which
                    // is why every region method checks regionBuilder_ first.
                    region_ = null;
                }
                return regionBuilder_;
            }

            // repeated .DrateRaIM.ZHUserInfoItem trades = 10;
            private List<ZHUserInfoItemProto.ZHUserInfoItem> trades_ =
                    Collections.emptyList();
            /**
             * Copy-on-write: a shared or immutable list is copied into a new ArrayList before the
             * first change, and bit 0x200 records that the copy is owned. For example, after
             * buildPartial hands the list to a message, the next addTrades copies it, so the
             * message keeps its elements.
             */
            private void ensureTradesIsMutable() {
                if (!((bitField0_ & 0x00000200) == 0x00000200)) {
                    trades_ = new ArrayList<ZHUserInfoItemProto.ZHUserInfoItem>(trades_);
                    bitField0_ |= 0x00000200;
                }
            }

            /**
             * Null until a trades builder method needs it; once it exists, trades_ is null and it
             * holds the elements.
             */
            private RepeatedFieldBuilder<
                    ZHUserInfoItemProto.ZHUserInfoItem, ZHUserInfoItemProto.ZHUserInfoItem.Builder, ZHUserInfoItemProto.ZHUserInfoItemOrBuilder> tradesBuilder_;

            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public List<ZHUserInfoItemProto.ZHUserInfoItem> getTradesList() {
                // Returns a read-only view in plain mode. The view reflects later changes to an
                // owned list, but a later copy-on-write replaces the list the view wraps.
                if (tradesBuilder_ == null) {
                    return Collections.unmodifiableList(trades_);
                } else {
                    return tradesBuilder_.getMessageList();
                }
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public int getTradesCount() {
                if (tradesBuilder_ == null) {
                    return trades_.size();
                } else {
                    return tradesBuilder_.getCount();
                }
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHUserInfoItemProto.ZHUserInfoItem getTrades(int index) {
                if (tradesBuilder_ == null) {
                    return trades_.get(index);
                } else {
                    return tradesBuilder_.getMessage(index);
                }
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder setTrades(
                    int index, ZHUserInfoItemProto.ZHUserInfoItem value) {
                // Replaces the element at an existing index; an index outside 0 to
                // getTradesCount() - 1 throws IndexOutOfBoundsException.
                if (tradesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTradesIsMutable();
                    trades_.set(index, value);
                    onChanged();
                } else {
                    tradesBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder setTrades(
                    int index, ZHUserInfoItemProto.ZHUserInfoItem.Builder builderForValue) {
                // Builds the given builder at once, so later changes to builderForValue are not
                // stored.
                if (tradesBuilder_ == null) {
                    ensureTradesIsMutable();
                    trades_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    tradesBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder addTrades(ZHUserInfoItemProto.ZHUserInfoItem value) {
                // Appends at the end after making sure the list is owned; null is rejected in
                // plain mode.
                if (tradesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTradesIsMutable();
                    trades_.add(value);
                    onChanged();
                } else {
                    tradesBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder addTrades(
                    int index, ZHUserInfoItemProto.ZHUserInfoItem value) {
                // Inserts at index and shifts the later elements up by one; index may equal the
                // count, which appends.
                if (tradesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureTradesIsMutable();
                    trades_.add(index, value);
                    onChanged();
                } else {
                    tradesBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder addTrades(
                    ZHUserInfoItemProto.ZHUserInfoItem.Builder builderForValue) {
                // Builds the value once and appends the result.
                if (tradesBuilder_ == null) {
                    ensureTradesIsMutable();
                    trades_.add(builderForValue.build());
                    onChanged();
                } else {
                    tradesBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder addTrades(
                    int index, ZHUserInfoItemProto.ZHUserInfoItem.Builder builderForValue) {
                if (tradesBuilder_ == null) {
                    ensureTradesIsMutable();
                    trades_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    tradesBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder addAllTrades(
                    Iterable<? extends ZHUserInfoItemProto.ZHUserInfoItem> values) {
                // Appends the elements in iteration order after making sure the list is owned.
                if (tradesBuilder_ == null) {
                    ensureTradesIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, trades_);
                    onChanged();
                } else {
                    tradesBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder clearTrades() {
                // In plain mode, goes back to the shared immutable empty list and clears the
                // ownership bit instead of emptying a list a built message might share.
                if (tradesBuilder_ == null) {
                    trades_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000200);
                    onChanged();
                } else {
                    tradesBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHPBUserVCard.Builder removeTrades(int index) {
                // Copies first if the list is shared, then removes the element at index and shifts
                // the later ones down by one.
                if (tradesBuilder_ == null) {
                    ensureTradesIsMutable();
                    trades_.remove(index);
                    onChanged();
                } else {
                    tradesBuilder_.remove(index);
                }
                return this;
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHUserInfoItemProto.ZHUserInfoItem.Builder getTradesBuilder(
                    int index) {
                // Switches the trades field to field-builder mode for good; from then on trades_
                // stays null and every trades method goes through tradesBuilder_.
                return getTradesFieldBuilder().getBuilder(index);
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHUserInfoItemProto.ZHUserInfoItemOrBuilder getTradesOrBuilder(
                    int index) {
                // Returns the element itself in plain mode or a live view in builder mode; in both
                // cases it reflects the current content.
                if (tradesBuilder_ == null) {
                    return trades_.get(index);  } else {
                    return tradesBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public List<? extends ZHUserInfoItemProto.ZHUserInfoItemOrBuilder>
            getTradesOrBuilderList() {
                // In builder mode the list can hold builders not yet built, so reads see their
                // current state.
                if (tradesBuilder_ != null) {
                    return tradesBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(trades_);
                }
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHUserInfoItemProto.ZHUserInfoItem.Builder addTradesBuilder() {
                // Appends a default element and returns its builder, so the element counts toward
                // getTradesCount and isInitialized right away, even if it is never filled in.
                return getTradesFieldBuilder().addBuilder(
                        ZHUserInfoItemProto.ZHUserInfoItem.getDefaultInstance());
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public ZHUserInfoItemProto.ZHUserInfoItem.Builder addTradesBuilder(
                    int index) {
                // Inserts a default element at index, shifting the later ones up, and returns its
                // builder.
                return getTradesFieldBuilder().addBuilder(
                        index, ZHUserInfoItemProto.ZHUserInfoItem.getDefaultInstance());
            }
            /**
             * <code>repeated .DrateRaIM.ZHUserInfoItem trades = 10;</code>
             */
            public List<ZHUserInfoItemProto.ZHUserInfoItem.Builder>
            getTradesBuilderList() {
                // Forces field-builder mode and returns one builder for each element.
                return getTradesFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilder<
                    ZHUserInfoItemProto.ZHUserInfoItem, ZHUserInfoItemProto.ZHUserInfoItem.Builder, ZHUserInfoItemProto.ZHUserInfoItemOrBuilder>
            getTradesFieldBuilder() {
                // Passes the ownership bit so that the field builder copies the list before
                // changing it when the list is still shared with a built message.
                if (tradesBuilder_ == null) {
                    tradesBuilder_ = new RepeatedFieldBuilder<
                            ZHUserInfoItemProto.ZHUserInfoItem, ZHUserInfoItemProto.ZHUserInfoItem.Builder, ZHUserInfoItemProto.ZHUserInfoItemOrBuilder>(
                            trades_,
                            ((bitField0_ & 0x00000200) == 0x00000200),
                            getParentForChildren(),
                            isClean());
                    // The field builder now holds the elements; trades_ stays null from here on.
                    trades_ = null;
                }
                return tradesBuilder_;
            }


            // optional string phonenumber = 11;
            private Object phonenumber_ = "";
            /**
             * <code>optional string phonenumber = 11;</code>
             */
            public boolean hasPhonenumber() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }
            /**
             * <code>optional string phonenumber = 11;</code>
             */
            public String getPhonenumber() {
                // Decodes stored bytes to text once and keeps the text.
                Object ref = phonenumber_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    phonenumber_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string phonenumber = 11;</code>
             */
            public ByteString
            getPhonenumberBytes() {
                Object ref = phonenumber_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    phonenumber_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>optional string phonenumber = 11;</code>
             */
            public ZHPBUserVCard.Builder setPhonenumber(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Builder bit 0x400 marks phonenumber; buildPartial maps it to message bit 0x200.
                bitField0_ |= 0x00000400;
                phonenumber_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string phonenumber = 11;</code>
             */
            public ZHPBUserVCard.Builder clearPhonenumber() {
                bitField0_ = (bitField0_ & ~0x00000400);
                // Restores the default "" and clears builder bit 0x400.
                phonenumber_ = getDefaultInstance().getPhonenumber();
                onChanged();
                return this;
            }
            /**
             * <code>optional string phonenumber = 11;</code>
             */
            public ZHPBUserVCard.Builder setPhonenumberBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Stores the bytes as given, without UTF-8 validation.
                bitField0_ |= 0x00000400;
                phonenumber_ = value;
                onChanged();
                return this;
            }

            // optional string avatarUrl_m = 12;
            private Object avatarUrlM_ = "";
            /**
             * <code>optional string avatarUrl_m = 12;</code>
             */
            public boolean hasAvatarUrlM() {
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }
            /**
             * <code>optional string avatarUrl_m = 12;</code>
             */
            public String getAvatarUrlM() {
                // Converts bytes to text on first read and keeps the text.
                Object ref = avatarUrlM_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    avatarUrlM_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string avatarUrl_m = 12;</code>
             */
            public ByteString
            getAvatarUrlMBytes() {
                Object ref = avatarUrlM_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    avatarUrlM_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>optional string avatarUrl_m = 12;</code>
             */
            public ZHPBUserVCard.Builder setAvatarUrlM(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Builder bit 0x800 becomes message bit 0x400 in buildPartial.
                bitField0_ |= 0x00000800;
                avatarUrlM_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string avatarUrl_m = 12;</code>
             */
            public ZHPBUserVCard.Builder clearAvatarUrlM() {
                bitField0_ = (bitField0_ & ~0x00000800);
                // Restores "" from the default instance and clears bit 0x800.
                avatarUrlM_ = getDefaultInstance().getAvatarUrlM();
                onChanged();
                return this;
            }
            /**
             * <code>optional string avatarUrl_m = 12;</code>
             */
            public ZHPBUserVCard.Builder setAvatarUrlMBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                avatarUrlM_ = value;
                onChanged();
                return this;
            }

            // optional string avatarUrl_b = 13;
            private Object avatarUrlB_ = "";
            /**
             * <code>optional string avatarUrl_b = 13;</code>
             */
            public boolean hasAvatarUrlB() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }
            /**
             * <code>optional string avatarUrl_b = 13;</code>
             */
            public String getAvatarUrlB() {
                // Decodes lazily and caches the text.
                Object ref = avatarUrlB_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    avatarUrlB_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string avatarUrl_b = 13;</code>
             */
            public ByteString
            getAvatarUrlBBytes() {
                Object ref = avatarUrlB_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    avatarUrlB_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>optional string avatarUrl_b = 13;</code>
             */
            public ZHPBUserVCard.Builder setAvatarUrlB(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Builder bit 0x1000 becomes message bit 0x800 in buildPartial.
                bitField0_ |= 0x00001000;
                avatarUrlB_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional string avatarUrl_b = 13;</code>
             */
            public ZHPBUserVCard.Builder clearAvatarUrlB() {
                bitField0_ = (bitField0_ & ~0x00001000);
                // Restores "" and clears builder bit 0x1000.
                avatarUrlB_ = getDefaultInstance().getAvatarUrlB();
                onChanged();
                return this;
            }
            /**
             * <code>optional string avatarUrl_b = 13;</code>
             */
            public ZHPBUserVCard.Builder setAvatarUrlBBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                avatarUrlB_ = value;
                onChanged();
                return this;
            }

            // optional int32 userType = 14;
            private int userType_ ;
            /**
             * <code>optional int32 userType = 14;</code>
             */
            public boolean hasUserType() {
                // Reads builder bit 0x2000, the highest bit used, because the trades ownership bit
                // pushes userType one position above its message bit.
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }
            /**
             * <code>optional int32 userType = 14;</code>
             */
            public int getUserType() {
                return userType_;
            }
            /**
             * <code>optional int32 userType = 14;</code>
             */
            public ZHPBUserVCard.Builder setUserType(int value) {
                // Sets bit 0x2000, so even 0 is written once built.
                bitField0_ |= 0x00002000;
                userType_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional int32 userType = 14;</code>
             */
            public ZHPBUserVCard.Builder clearUserType() {
                // Clears bit 0x2000 and resets the value to 0.
                bitField0_ = (bitField0_ & ~0x00002000);
                userType_ = 0;
                onChanged();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:DrateRaIM.ZHPBUserVCard)
        }

        static {
            // Builds the default instance once, when the class loads, and fills its fields through
            // initFields. No presence bits are set, so every has method on it returns false.
            defaultInstance = new ZHPBUserVCard(true);
            defaultInstance.initFields();
        }

        // @@protoc_insertion_point(class_scope:DrateRaIM.ZHPBUserVCard)
    }

    /**
     * Stays null until the assigner callback below runs during the outer class's static
     * initialization; message and Builder descriptor lookups read it.
     */
    private static Descriptors.Descriptor
            internal_static_DrateRaIM_ZHPBUserVCard_descriptor;
    /**
     * Stays null until the assigner callback runs; the reflection paths of the message and Builder
     * read it and bind it to their classes on first use.
     */
    private static
    GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHPBUserVCard_fieldAccessorTable;

    /**
     * Returns the file-level descriptor, which is set by the assigner when the class initializes.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned once, inside the assigner callback, while the static initializer below runs.
     */
    private static Descriptors.FileDescriptor descriptor;
    static {
        // The file descriptor in serialized form, written as string literals. Field numbers and
        // types read by the parse constructor must stay in step with it, or reflection and direct
        // parsing would disagree.
        String[] descriptorData = {
                "\n\034Elements/ZHPBUserVCard.proto\022\nDrateRaI" +
                        "M\032\035Elements/ZHUserInfoItem.proto\"\310\002\n\rZHPB" +
                        "UserVCard\022\013\n\003uid\030\001 \001(\004\022\020\n\010nickname\030\002 \001(\t" +
                        "\022\r\n\005title\030\003 \001(\t\022\021\n\tavatarUrl\030\004 \001(\t\022\023\n\013de" +
                        "scription\030\005 \001(\t\022\020\n\010relation\030\006 \001(\005\022\017\n\007vip" +
                        "Type\030\007 \001(\005\022\025\n\rnicknameSpell\030\010 \001(\t\022*\n\006reg" +
                        "ion\030\t \001(\0132\032.DrateRaIM.ZHUserInfoItem\022*\n" +
                        "\006trades\030\n \003(\0132\032.DrateRaIM.ZHUserInfoIte" +
                        "m\022\023\n\013phonenumber\030\013 \001(\t\022\023\n\013avatarUrl_m\030\f " +
                        "\001(\t\022\023\n\013avatarUrl_b\030\r \001(\t\022\020\n\010userType\030\016 \001" +
                        "(\005B3\n\035com.dratera.improtocol.protoB\022ZHPB" +
                        "UserVCardProto"
        };
        // Called by the library once the file descriptor is built, to store the descriptor and set
        // up reflection.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        // Takes the message type at index 0 of the file as the descriptor for
                        // ZHPBUserVCard.
                        internal_static_DrateRaIM_ZHPBUserVCard_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // Maps each field, in descriptor order, to accessor names; the library
                        // finds methods such as getUid and setUid by reflection from these names.
                        // Renaming one accessor without updating its name here breaks reflective
                        // access.
                        internal_static_DrateRaIM_ZHPBUserVCard_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_DrateRaIM_ZHPBUserVCard_descriptor,
                                new String[] { "Uid", "Nickname", "Title", "AvatarUrl", "Description", "Relation", "VipType", "NicknameSpell", "Region", "Trades", "Phonenumber", "AvatarUrlM", "AvatarUrlB", "UserType", });
                        // Returning null means no extension registry is needed, as this file
                        // registers no extensions.
                        return null;
                    }
                };
        // Parses the descriptor data, resolves ZHUserInfoItemProto's descriptor as a dependency
        // (which loads that class first), then calls the assigner. Reflection on this message is
        // not ready until this completes.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                                ZHUserInfoItemProto.getDescriptor(),
                        }, assigner);
    }

    // @@protoc_insertion_point(outer_class_scope)
}
