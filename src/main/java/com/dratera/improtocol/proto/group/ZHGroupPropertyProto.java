/*
 * Holds a group's property record and converts it between Java objects and the protobuf binary
 * wire format. Incoming bytes go through PARSER into the private streaming constructor, which
 * fills fields by tag. Outgoing bytes come from writeTo, and getSerializedSize must predict that
 * output's length exactly. Builder collects changes, and buildPartial then hands its values and
 * lists to a new immutable ZHGroupProperty, remapping presence bits on the way. The static block
 * at the end builds the file descriptor from a serialized schema and the two imported schemas;
 * reflective access, getDescriptor and the field accessor tables all read that descriptor.
 */
package com.dratera.improtocol.proto.group;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnmodifiableLazyStringList;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the message type, its read interface and the static descriptor state that both
 * the message and its Builder read.
 */
public final class ZHGroupPropertyProto {
    /**
     * The private constructor keeps this holder from being instantiated; everything it exposes is
     * static.
     */
    private ZHGroupPropertyProto() {}
    /**
     * The body is empty, so calling this adds nothing to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read-only view that both the immutable message and its Builder implement, so calling code
     * can read either one without knowing which it holds.
     */
    public interface ZHGroupPropertyOrBuilder extends MessageOrBuilder {

        /**
         * When hasGroupId is false this returns 0, so callers that must tell an explicit zero from
         * an absent value check hasGroupId first.
         */
        long getGroupId();

        /**
         * groupId is the only field whose presence isInitialized demands, so a message without it
         * fails build and the checked parseFrom calls.
         */
        boolean hasGroupId();

        String getName();

        boolean hasName();

        /**
         * UTF-8 bytes of the name, usable when the caller needs the wire form without decoding.
         */
        ByteString getNameBytes();

        String getAvatarUrl();

        boolean hasAvatarUrl();

        ByteString getAvatarUrlBytes();

        long getOwner();

        boolean hasOwner();

        int getMaxMemberCount();

        boolean hasMaxMemberCount();

        /**
         * Ordered list of embedded member records; the order is the order in which field 6 entries
         * were read or added.
         */
        List<ZHUserVCardLiteProto.ZHUserVCardLite> getMembersList();

        ZHUserVCardLiteProto.ZHUserVCardLite getMembers(int index);

        int getMembersCount();

        List<? extends ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder> getMembersOrBuilderList();

        ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder getMembersOrBuilder(int index);

        /**
         * Defaults to true rather than false, so an absent value still reads as enabled.
         */
        boolean getEnableAPNS();

        boolean hasEnableAPNS();

        String getProfile();

        boolean hasProfile();

        ByteString getProfileBytes();

        List<ZHTribeProto.ZHTribe> getRelatedTribesList();

        ZHTribeProto.ZHTribe getRelatedTribes(int index);

        int getRelatedTribesCount();

        List<? extends ZHTribeProto.ZHTribeOrBuilder> getRelatedTribesOrBuilderList();

        ZHTribeProto.ZHTribeOrBuilder getRelatedTribesOrBuilder(int index);

        boolean getEnableLink();

        boolean hasEnableLink();

        String getMemberDesc();

        boolean hasMemberDesc();

        ByteString getMemberDescBytes();

        /**
         * Repeated string field; each element is kept as bytes or as a String and converted when
         * accessed.
         */
        List<String> getBusTagsList();

        int getBusTagsCount();

        String getBusTags(int index);

        ByteString getBusTagsBytes(int index);

        int getPrivacy();

        boolean hasPrivacy();

        int getAuthType();

        boolean hasAuthType();

        /**
         * Values are unsigned 64-bit on the wire but come back as Java long, so a wire value above
         * Long.MAX_VALUE reads as negative; for example 2^64-1 reads as -1.
         */
        List<Long> getAdminsList();

        int getAdminsCount();

        long getAdmins(int index);

        /**
         * Same unsigned 64-bit handling as admins, on field 16.
         */
        List<Long> getMutesList();

        int getMutesCount();

        long getMutes(int index);

        /**
         * Plain signed 32-bit value; it reads 0 when absent.
         */
        int getOneClickCmd();

        boolean hasOneClickCmd();
    }

    /**
     * Immutable message object; its fields are assigned only by the constructors and by
     * Builder.buildPartial, which is why the memoized size and initialization results further down
     * stay valid.
     */
    public static final class ZHGroupProperty extends
            GeneratedMessage implements ZHGroupPropertyOrBuilder {
        /**
         * Used by buildPartial, which assigns every field after this constructor returns; here
         * only the unknown fields are copied from the builder.
         */
        private ZHGroupProperty(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        /**
         * Builds the shared default instance; the boolean argument only selects this overload and
         * is otherwise ignored.
         */
        private ZHGroupProperty(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        /**
         * Single shared empty message, returned by getDefaultInstance and used by
         * Builder.mergeFrom as a fast path that merges nothing.
         */
        private static final ZHGroupProperty defaultInstance;
        static {
            defaultInstance = new ZHGroupProperty(true);
            // initFields gives the default instance its default values; bitField0_ stays 0, so it
            // reports every singular field as absent while enableAPNS and enableLink still read
            // true.
            defaultInstance.initFields();
        }
        public static ZHGroupProperty getDefaultInstance() {
            return defaultInstance;
        }

        public ZHGroupProperty getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Fields whose tags this code does not handle; writeTo writes them back, so a parse
         * followed by a write keeps data from unknown field numbers.
         */
        private final UnknownFieldSet unknownFields;
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        // Reads fields from the wire; repeated lists are frozen once parsing ends, even on failure.
        private ZHGroupProperty(CodedInputStream input,ExtensionRegistryLite extensionRegistry)throws InvalidProtocolBufferException {
            // Defaults must be set before the loop so that fields missing from the stream keep
            // them; for example an input without field 7 leaves enableAPNS true.
            initFields();
            // Local bits that record which repeated lists this parse has already replaced with a
            // fresh ArrayList. They follow the Builder's layout (members 0x20, relatedTribes
            // 0x100, busTags 0x800, admins 0x4000, mutes 0x8000), not bitField0_, where 0x800
            // means oneClickCmd.
            int mutable_bitField0_ = 0;
            // Collects unrecognized fields during the loop; it is turned into the final set in the
            // finally block.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag packs field number and wire type as number << 3 | type, so 8 is field
                    // 1 as a varint and 18 is field 2 as length-delimited; readTag returns 0 at
                    // the end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        // A zero tag ends the message normally.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unrecognized tags are copied into unknownFields; when
                            // parseUnknownField reports false, the loop stops as if input had
                            // ended.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Field 1, groupId, read as an unsigned varint into a long; a repeated
                        // occurrence overwrites the earlier value.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            groupId_ = input.readUInt64();
                            break;
                        }
                        // Field 2 (2 << 3 | 2 = 18), the name, length-delimited.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            // The raw bytes are stored as they are; decoding to a String is
                            // deferred until getName is called.
                            name_ = input.readBytes();
                            break;
                        }
                        case 26: {
                            bitField0_ |= 0x00000004;
                            avatarUrl_ = input.readBytes();
                            break;
                        }
                        // Field 4 (4 << 3 = 32), the owner as an unsigned varint.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            owner_ = input.readUInt64();
                            break;
                        }
                        // Field 5 (5 << 3 = 40); readUInt32 returns an int, so values above
                        // Integer.MAX_VALUE read as negative.
                        case 40: {
                            bitField0_ |= 0x00000010;
                            maxMemberCount_ = input.readUInt32();
                            break;
                        }
                        case 50: {
                            // The first field 6 entry swaps the shared empty list for a new
                            // ArrayList; later entries append, so wire order becomes list order.
                            if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                                members_ = new ArrayList<ZHUserVCardLiteProto.ZHUserVCardLite>();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            // Each member is parsed as a nested message with its own length limit
                            // and the same extension registry.
                            members_.add(input.readMessage(ZHUserVCardLiteProto.ZHUserVCardLite.PARSER, extensionRegistry));
                            break;
                        }
                        // Field 7 sets message bit 0x20, not the Builder's 0x40, because the
                        // message keeps bits only for the 12 singular fields.
                        case 56: {
                            bitField0_ |= 0x00000020;
                            enableAPNS_ = input.readBool();
                            break;
                        }
                        // Field 8 (8 << 3 | 2 = 66), the profile string, stored as bytes for lazy
                        // decoding.
                        case 66: {
                            bitField0_ |= 0x00000040;
                            profile_ = input.readBytes();
                            break;
                        }
                        // Field 9 entries are collected in the same copy-on-first-write way as
                        // members.
                        case 74: {
                            if (!((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
                                relatedTribes_ = new ArrayList<ZHTribeProto.ZHTribe>();
                                mutable_bitField0_ |= 0x00000100;
                            }
                            relatedTribes_.add(input.readMessage(ZHTribeProto.ZHTribe.PARSER, extensionRegistry));
                            break;
                        }
                        // Field 10 (10 << 3 = 80) takes message bit 0x80.
                        case 80: {
                            bitField0_ |= 0x00000080;
                            enableLink_ = input.readBool();
                            break;
                        }
                        // Field 11 (11 << 3 | 2 = 90) takes message bit 0x100, a position that the
                        // local mutable bits use for relatedTribes.
                        case 90: {
                            bitField0_ |= 0x00000100;
                            memberDesc_ = input.readBytes();
                            break;
                        }
                        // Field 12 (12 << 3 | 2 = 98); each occurrence appends one string to
                        // busTags.
                        case 98: {
                            if (!((mutable_bitField0_ & 0x00000800) == 0x00000800)) {
                                busTags_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000800;
                            }
                            // Bytes are added without UTF-8 validation; the lazy list converts
                            // them when an element is read as a String.
                            busTags_.add(input.readBytes());
                            break;
                        }
                        // Field 13 is a signed int32, so a negative value arrives as a ten-byte
                        // varint and is read back as that negative int.
                        case 104: {
                            bitField0_ |= 0x00000200;
                            privacy_ = input.readInt32();
                            break;
                        }
                        case 112: {
                            bitField0_ |= 0x00000400;
                            authType_ = input.readInt32();
                            break;
                        }
                        // Field 15 in unpacked form (15 << 3 = 120): one admin per tag.
                        case 120: {
                            if (!((mutable_bitField0_ & 0x00004000) == 0x00004000)) {
                                admins_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00004000;
                            }
                            admins_.add(input.readUInt64());
                            break;
                        }
                        // Field 15 in packed form (15 << 3 | 2 = 122): one length prefix followed
                        // by consecutive varints; both forms append to the same list, so a stream
                        // that mixes them yields every value in arrival order.
                        case 122: {
                            // Byte length of the packed block, not the number of elements; varints
                            // vary in size, so the count is found only by reading.
                            int length = input.readRawVarint32();
                            // Confines reads to the block so the loop below cannot run into the
                            // next field; the returned old limit is restored afterwards.
                            int limit = input.pushLimit(length);
                            // The list is allocated only when the block has bytes, so a
                            // zero-length block leaves the shared empty list in place.
                            if (!((mutable_bitField0_ & 0x00004000) == 0x00004000) && input.getBytesUntilLimit() > 0) {
                                admins_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00004000;
                            }
                            // Reads varints until the pushed limit is used up; for example a block
                            // of length 3 holding 5 and 300 yields two entries (1 byte + 2 bytes).
                            while (input.getBytesUntilLimit() > 0) {
                                admins_.add(input.readUInt64());
                            }
                            // Restores the enclosing limit so the fields after the block parse
                            // normally.
                            input.popLimit(limit);
                            break;
                        }
                        // Field 16 unpacked (16 << 3 = 128); tag 128 no longer fits in one varint
                        // byte, which is why getSerializedSize counts two tag bytes per mute.
                        case 128: {
                            if (!((mutable_bitField0_ & 0x00008000) == 0x00008000)) {
                                mutes_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00008000;
                            }
                            mutes_.add(input.readUInt64());
                            break;
                        }
                        // Field 16 packed (16 << 3 | 2 = 130), handled with the same push/pop
                        // limit steps as packed admins.
                        case 130: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if (!((mutable_bitField0_ & 0x00008000) == 0x00008000) && input.getBytesUntilLimit() > 0) {
                                mutes_ = new ArrayList<Long>();
                                mutable_bitField0_ |= 0x00008000;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                mutes_.add(input.readUInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        // Field 17 (17 << 3 = 136) takes the last message bit, 0x800.
                        case 136: {
                            bitField0_ |= 0x00000800;
                            oneClickCmd_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so Builder.mergeFrom can
                // still merge whatever was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rethrown as a protocol exception that carries the
                // unfinished message, so callers only deal with one exception type.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Only lists this parse replaced are wrapped; lists still holding the shared empty
                // default need no wrapping.
                if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                    members_ = java.util.Collections.unmodifiableList(members_);
                }
                if (((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
                    relatedTribes_ = java.util.Collections.unmodifiableList(relatedTribes_);
                }
                if (((mutable_bitField0_ & 0x00000800) == 0x00000800)) {
                    // busTags gets a lazy-aware read-only wrapper instead of
                    // Collections.unmodifiableList, so getByteString stays available.
                    busTags_ = new UnmodifiableLazyStringList(busTags_);
                }
                if (((mutable_bitField0_ & 0x00004000) == 0x00004000)) {
                    admins_ = java.util.Collections.unmodifiableList(admins_);
                }
                if (((mutable_bitField0_ & 0x00008000) == 0x00008000)) {
                    mutes_ = java.util.Collections.unmodifiableList(mutes_);
                }
                // Runs in finally so the unknown fields are attached even when parsing failed.
                this.unknownFields = unknownFields.build();
                // Library hook that freezes any extension state; it is called even on failure.
                makeExtensionsImmutable();
            }
        }


        /**
         * Message descriptor assigned by the assigner in the outer static block; reflection and
         * getDescriptorForType read it.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_DrateRaIM_ZHGroupProperty_descriptor;
        }

        /**
         * Binds the reflective accessors to this class and its Builder the first time they are
         * needed; the reflection-based methods of GeneratedMessage use the table.
         */
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_DrateRaIM_ZHGroupProperty_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ZHGroupProperty.class, ZHGroupProperty.Builder.class);
        }

        /**
         * Every parseFrom and parseDelimitedFrom variant delegates here; parsePartialFrom does not
         * check required fields, but the parseFrom methods that AbstractParser provides reject a
         * result without groupId through isInitialized.
         */
        public static Parser<ZHGroupProperty> PARSER = new AbstractParser<ZHGroupProperty>() {
            // Builds the message directly from the stream through the private constructor; no
            // Builder is involved.
            public ZHGroupProperty parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ZHGroupProperty(input, extensionRegistry);
            }
        };

        /**
         * Lets generic library code obtain this parser from an instance without knowing the
         * concrete type.
         */
        @Override
        public Parser<ZHGroupProperty> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the 12 singular fields, assigned in field-number order from 0x1
         * (groupId) to 0x800 (oneClickCmd); repeated fields have no bit, and an empty list counts
         * as absent.
         */
        private int bitField0_;
        /**
         * Field number constants match the numbers in the tags read above and the numbers written
         * in writeTo.
         */
        public static final int GROUPID_FIELD_NUMBER = 1;
        private long groupId_;

        /**
         * Each has-method tests its field's bit; for example hasGroupId is true only when the
         * parser or buildPartial set 0x1.
         */
        public boolean hasGroupId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getGroupId() {
            return groupId_;
        }

        public static final int NAME_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString; the getters below convert between the two and
         * cache the result, so the stored form changes while the value does not.
         */
        private Object name_;

        public boolean hasName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Decodes lazily and caches the String only when the bytes are valid UTF-8; invalid bytes
         * stay as the original ByteString, so getNameBytes and writeTo still emit the exact bytes
         * that were received.
         */
        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // Caching is skipped for invalid input so the decoded text, which may differ from
                // the bytes, never replaces them.
                if (bs.isValidUtf8()) {
                    name_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a cached String back to bytes and keeps the bytes instead; writeTo and
         * getSerializedSize call this, so serializing turns the stored form into bytes.
         */
        public ByteString getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int AVATARURL_FIELD_NUMBER = 3;
        /**
         * Same String-or-ByteString storage and caching rules as name.
         */
        private Object avatarUrl_;

        public boolean hasAvatarUrl() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Same decode-and-cache-if-valid logic as getName.
         */
        public String getAvatarUrl() {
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
         * Same encode-and-cache logic as getNameBytes; writeTo relies on it for field 3.
         */
        public ByteString getAvatarUrlBytes() {
            Object ref = avatarUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                avatarUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Owner id, read and written as unsigned 64-bit like groupId.
         */
        public static final int OWNER_FIELD_NUMBER = 4;
        private long owner_;

        public boolean hasOwner() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public long getOwner() {
            return owner_;
        }

        /**
         * Unsigned 32-bit on the wire, held in a signed int.
         */
        public static final int MAXMEMBERCOUNT_FIELD_NUMBER = 5;
        private int maxMemberCount_;

        public boolean hasMaxMemberCount() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public int getMaxMemberCount() {
            return maxMemberCount_;
        }

        public static final int MEMBERS_FIELD_NUMBER = 6;
        /**
         * After parsing or buildPartial this is either the shared empty list or an unmodifiable
         * list, so callers cannot change the message through the getters.
         */
        private List<ZHUserVCardLiteProto.ZHUserVCardLite> members_;

        /**
         * Returns the stored list itself with no copy; its read-only state comes from the parser
         * or buildPartial.
         */
        public List<ZHUserVCardLiteProto.ZHUserVCardLite> getMembersList() {
            return members_;
        }

        /**
         * The same list, typed as the read interface; the message has no nested builders, so it
         * returns the messages themselves.
         */
        public List<? extends ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder>
        getMembersOrBuilderList() {
            return members_;
        }

        /**
         * Count of members; 0 for the default instance because initFields installs an empty list.
         */
        public int getMembersCount() {
            return members_.size();
        }

        /**
         * An index outside 0 to size-1 throws IndexOutOfBoundsException from the underlying list.
         */
        public ZHUserVCardLiteProto.ZHUserVCardLite getMembers(int index) {
            return members_.get(index);
        }

        public ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder getMembersOrBuilder(
                int index) {
            return members_.get(index);
        }

        public static final int ENABLEAPNS_FIELD_NUMBER = 7;
        /**
         * Set to true by initFields, so reading it on a message without field 7 returns true.
         */
        private boolean enableAPNS_;

        /**
         * Message bit 0x20; the Builder keeps the same field under 0x40, and buildPartial
         * translates between the two.
         */
        public boolean hasEnableAPNS() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public boolean getEnableAPNS() {
            return enableAPNS_;
        }

        /**
         * Profile text under the same String-or-ByteString rules as name.
         */
        public static final int PROFILE_FIELD_NUMBER = 8;
        private Object profile_;

        public boolean hasProfile() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getProfile() {
            Object ref = profile_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    profile_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes and caches bytes as getNameBytes does; writeTo uses it for field 8.
         */
        public ByteString getProfileBytes() {
            Object ref = profile_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                profile_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int RELATEDTRIBES_FIELD_NUMBER = 9;
        /**
         * Related tribe messages, read-only once built, exactly like members_.
         */
        private List<ZHTribeProto.ZHTribe> relatedTribes_;

        public List<ZHTribeProto.ZHTribe> getRelatedTribesList() {
            return relatedTribes_;
        }

        public List<? extends ZHTribeProto.ZHTribeOrBuilder>
        getRelatedTribesOrBuilderList() {
            return relatedTribes_;
        }

        /**
         * Count of related tribes, 0 by default.
         */
        public int getRelatedTribesCount() {
            return relatedTribes_.size();
        }
        public ZHTribeProto.ZHTribe getRelatedTribes(int index) {
            return relatedTribes_.get(index);
        }
        public ZHTribeProto.ZHTribeOrBuilder getRelatedTribesOrBuilder(
                int index) {
            return relatedTribes_.get(index);
        }

        public static final int ENABLELINK_FIELD_NUMBER = 10;
        /**
         * Defaults to true like enableAPNS; its message bit is 0x80 and its Builder bit is 0x200.
         */
        private boolean enableLink_;

        public boolean hasEnableLink() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public boolean getEnableLink() {
            return enableLink_;
        }

        /**
         * Member description string, field 11, under the same lazy conversion as name.
         */
        public static final int MEMBERDESC_FIELD_NUMBER = 11;
        private Object memberDesc_;

        public boolean hasMemberDesc() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        public String getMemberDesc() {
            Object ref = memberDesc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    memberDesc_ = s;
                }
                return s;
            }
        }

        public ByteString getMemberDescBytes() {
            Object ref = memberDesc_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                memberDesc_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int BUSTAGS_FIELD_NUMBER = 12;
        /**
         * Lazy string list; after parsing it is an UnmodifiableLazyStringList or the shared EMPTY
         * instance.
         */
        private LazyStringList busTags_;

        /**
         * The lazy list returned as List<String>; reading an element decodes it if it is still
         * bytes.
         */
        public List<String> getBusTagsList() {
            return busTags_;
        }

        public int getBusTagsCount() {
            return busTags_.size();
        }

        public String getBusTags(int index) {
            return busTags_.get(index);
        }

        /**
         * Returns an element's bytes without decoding; writeTo and getSerializedSize use this
         * form.
         */
        public ByteString getBusTagsBytes(int index) {
            return busTags_.getByteString(index);
        }

        /**
         * Signed int32 field 13, message bit 0x200.
         */
        public static final int PRIVACY_FIELD_NUMBER = 13;
        private int privacy_;

        public boolean hasPrivacy() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        public int getPrivacy() {
            return privacy_;
        }

        /**
         * Signed int32 field 14, message bit 0x400.
         */
        public static final int AUTHTYPE_FIELD_NUMBER = 14;
        private int authType_;

        public boolean hasAuthType() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        public int getAuthType() {
            return authType_;
        }

        public static final int ADMINS_FIELD_NUMBER = 15;
        /**
         * Boxed Long list; each access unboxes, and the list is read-only after parsing or
         * building.
         */
        private List<Long> admins_;

        /**
         * Returns the stored list directly; it is unmodifiable or empty.
         */
        public List<Long> getAdminsList() {
            return admins_;
        }

        public int getAdminsCount() {
            return admins_.size();
        }

        /**
         * Unboxes the element; an out-of-range index throws from the list.
         */
        public long getAdmins(int index) {
            return admins_.get(index);
        }

        /**
         * Field 16, held and exposed exactly like admins.
         */
        public static final int MUTES_FIELD_NUMBER = 16;
        private List<Long> mutes_;

        public List<Long> getMutesList() {
            return mutes_;
        }

        public int getMutesCount() {
            return mutes_.size();
        }

        public long getMutes(int index) {
            // Unboxes the element at the given index.
            return mutes_.get(index);
        }

        /**
         * Signed int32 field 17; its message bit 0x800 is the highest of the 12.
         */
        public static final int ONECLICKCMD_FIELD_NUMBER = 17;
        private int oneClickCmd_;

        public boolean hasOneClickCmd() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        public int getOneClickCmd() {
            return oneClickCmd_;
        }

        /**
         * Sets defaults: 0, empty strings, shared immutable empty lists, and true for the two
         * flags. Because the lists are shared, any code that adds elements must first replace
         * them, as the parser does.
         */
        private void initFields() {
            groupId_ = 0L;
            // An empty String, not bytes, so getName on a default message needs no decoding.
            name_ = "";
            avatarUrl_ = "";
            owner_ = 0L;
            maxMemberCount_ = 0;
            members_ = java.util.Collections.emptyList();
            // The only non-zero defaults in the message are this one and enableLink.
            enableAPNS_ = true;
            profile_ = "";
            relatedTribes_ = java.util.Collections.emptyList();
            enableLink_ = true;
            memberDesc_ = "";
            // Shared immutable empty lazy list; it must never be added to in place.
            busTags_ = LazyStringArrayList.EMPTY;
            privacy_ = 0;
            authType_ = 0;
            admins_ = java.util.Collections.emptyList();
            mutes_ = java.util.Collections.emptyList();
            oneClickCmd_ = 0;
        }
        /**
         * Cache for isInitialized: -1 not yet computed, 0 false, 1 true. Caching is valid because
         * a built message's fields do not change.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // Once the answer is cached, it is returned without checking any field again.
            if (isInitialized != -1) return isInitialized == 1;

            // A message without groupId fails immediately, and the false result is cached.
            if (!hasGroupId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Each nested member must itself pass isInitialized; one failing member makes the
            // whole message uninitialized.
            for (int i = 0; i < getMembersCount(); i++) {
                if (!getMembers(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getRelatedTribesCount(); i++) {
                if (!getRelatedTribes(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            // Reached only when groupId is present and every nested member and tribe passed.
            memoizedIsInitialized = 1;
            return true;
        }


        /**
         * Writes fields in ascending field-number order. A singular field is written only when its
         * bit is set, so absent fields cost no bytes, and a true flag is omitted unless it was
         * explicitly present.
         */
        public void writeTo(CodedOutputStream output)throws IOException {
            // Computes and caches the sizes first so nested messages already have memoized sizes
            // when their length prefixes are written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, groupId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getAvatarUrlBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeUInt64(4, owner_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt32(5, maxMemberCount_);
            }
            // Each member is written as its own length-delimited field 6 entry rather than in one
            // block.
            for (int i = 0; i < members_.size(); i++) {
                output.writeMessage(6, members_.get(i));
            }
            // Checks message bit 0x20, which is enableAPNS here; in the parser's local bits the
            // same value means members.
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBool(7, enableAPNS_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(8, getProfileBytes());
            }
            for (int i = 0; i < relatedTribes_.size(); i++) {
                output.writeMessage(9, relatedTribes_.get(i));
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBool(10, enableLink_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(11, getMemberDescBytes());
            }
            // One field 12 entry per tag, written as bytes so a String element is encoded only
            // when needed.
            for (int i = 0; i < busTags_.size(); i++) {
                output.writeBytes(12, busTags_.getByteString(i));
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeInt32(13, privacy_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeInt32(14, authType_);
            }
            // Admins are written unpacked, one tag 120 per element; the parser accepts this form
            // and the packed one.
            for (int i = 0; i < admins_.size(); i++) {
                output.writeUInt64(15, admins_.get(i));
            }
            // Mutes are also unpacked, each with the two-byte tag for field 16.
            for (int i = 0; i < mutes_.size(); i++) {
                output.writeUInt64(16, mutes_.get(i));
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeInt32(17, oneClickCmd_);
            }
            // Unknown fields go last, after all the known fields.
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed; the value is kept because the message does not change.
         */
        private int memoizedSerializedSize = -1;
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached size is returned at once; writeTo depends on this to avoid computing it
            // twice.
            if (size != -1) return size;

            // Each known field adds its tag plus payload size; the total has to match writeTo byte
            // for byte, or length-prefixed nesting would be corrupted.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt64Size(1, groupId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeBytesSize(2, getNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeBytesSize(3, getAvatarUrlBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeUInt64Size(4, owner_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeUInt32Size(5, maxMemberCount_);
            }
            // Each member adds its tag, its length varint and its own serialized size.
            for (int i = 0; i < members_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(6, members_.get(i));
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream.computeBoolSize(7, enableAPNS_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream.computeBytesSize(8, getProfileBytes());
            }
            for (int i = 0; i < relatedTribes_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(9, relatedTribes_.get(i));
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream.computeBoolSize(10, enableLink_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream.computeBytesSize(11, getMemberDescBytes());
            }
            {
                // Sums only the length-prefixed payloads; tags are added per element below. For
                // example the tags "ab" and "xyz" give (1+2)+(1+3) = 7 bytes, plus 2 tag bytes, 9
                // in total.
                int dataSize = 0;
                for (int i = 0; i < busTags_.size(); i++) {
                    dataSize += CodedOutputStream.computeBytesSizeNoTag(busTags_.getByteString(i));
                }
                // Adds the payload bytes computed without tags.
                size += dataSize;
                // Tag 98 fits in one varint byte, so each element adds 1.
                size += 1 * getBusTagsList().size();
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream.computeInt32Size(13, privacy_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream.computeInt32Size(14, authType_);
            }
            {
                // Varint size of each admin without its tag; a negative long always takes 10
                // bytes.
                int dataSize = 0;
                for (int i = 0; i < admins_.size(); i++) {
                    dataSize += CodedOutputStream.computeUInt64SizeNoTag(admins_.get(i));
                }
                size += dataSize;
                // Tag 120 is under 128 and fits in one byte, so each admin adds 1.
                size += 1 * getAdminsList().size();
            }
            {
                // Same per-element varint sum for mutes.
                int dataSize = 0;
                for (int i = 0; i < mutes_.size(); i++) {
                    dataSize += CodedOutputStream.computeUInt64SizeNoTag(mutes_.get(i));
                }
                size += dataSize;
                // Tag 128 needs two varint bytes; for example mutes [5, 300] give 1+2 = 3 data
                // bytes plus 4 tag bytes, 7 in total.
                size += 2 * getMutesList().size();
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream.computeInt32Size(17, oneClickCmd_);
            }
            // Unknown fields are counted because writeTo writes them too.
            size += getUnknownFields().getSerializedSize();
            // Stores the result so later calls, including the one inside writeTo, return
            // immediately.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed serialization id; Java serialization goes through the replacement object below,
         * not through this class's fields.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Java serialization uses whatever replacement GeneratedMessage supplies, not this
         * object's own fields.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Convenience entry points that all delegate to PARSER; each throws if the parsed message
         * lacks groupId or a nested message fails isInitialized.
         */
        public static ZHGroupProperty parseFrom(ByteString data)throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ZHGroupProperty parseFrom(ByteString data,ExtensionRegistryLite extensionRegistry)throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ZHGroupProperty parseFrom(byte[] data)throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ZHGroupProperty parseFrom(byte[] data,ExtensionRegistryLite extensionRegistry)throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message.
         */
        public static ZHGroupProperty parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ZHGroupProperty parseFrom(InputStream input,ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another on one stream; returns null if the stream is already at its end.
         */
        public static ZHGroupProperty parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static ZHGroupProperty parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        /**
         * Parses from a CodedInputStream the caller already holds, so the caller keeps control
         * over the stream's limits.
         */
        public static ZHGroupProperty parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ZHGroupProperty parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts an empty builder whose fields hold the same defaults as initFields.
         */
        public static Builder newBuilder() { return Builder.create(); }

        public Builder newBuilderForType() { return newBuilder(); }

        /**
         * Copies a message into a new builder through mergeFrom; its lists are shared until the
         * builder first changes them.
         */
        public static Builder newBuilder(ZHGroupProperty prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * Equivalent to newBuilder(this), a starting point for a modified copy.
         */
        public Builder toBuilder() { return newBuilder(this); }
        /**
         * Builder attached to a parent builder, used when this message is edited as a nested
         * field; changes are reported to the parent.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of the message. Its bitField0_ has 17 bits, one per field in field
         * order from 0x1 to 0x10000; for singular fields a bit means present, for repeated fields
         * it means the list is a private mutable copy.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements ZHGroupPropertyOrBuilder {
            /**
             * Static access to the same descriptor the message uses.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return internal_static_DrateRaIM_ZHGroupProperty_descriptor;
            }

            /**
             * Accessor table shared with the message, bound to this Builder class for reflective
             * setters.
             */
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return internal_static_DrateRaIM_ZHGroupProperty_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ZHGroupProperty.class, Builder.class);
            }


            /**
             * Used by create(); starts detached from any parent.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Parent-linked constructor, reached only through
             * ZHGroupProperty.newBuilderForType(parent).
             */
            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * When the library flag alwaysUseFieldBuilders is set, nested field builders are
             * created at once instead of on first demand.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getMembersFieldBuilder();
                    getRelatedTribesFieldBuilder();
                }
            }
            /**
             * Factory used by newBuilder and clone.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field to the same defaults as initFields and clears each bit; for
             * singular fields that removes presence, for lists it gives up ownership of the copy.
             */
            public Builder clear() {
                super.clear();
                groupId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                name_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                avatarUrl_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                owner_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000008);
                maxMemberCount_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                // When a nested field builder exists it holds the list, so it is cleared instead
                // of members_, which is null in that mode.
                if (membersBuilder_ == null) {
                    members_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                } else {
                    membersBuilder_.clear();
                }
                // Back to true, matching the message default, and bit 0x40 is cleared so the flag
                // reads as absent.
                enableAPNS_ = true;
                bitField0_ = (bitField0_ & ~0x00000040);
                profile_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                if (relatedTribesBuilder_ == null) {
                    relatedTribes_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000100);
                } else {
                    relatedTribesBuilder_.clear();
                }
                enableLink_ = true;
                bitField0_ = (bitField0_ & ~0x00000200);
                memberDesc_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                // Returns to the shared EMPTY list; clearing bit 0x800 forces the next add to copy
                // it first.
                busTags_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000800);
                privacy_ = 0;
                bitField0_ = (bitField0_ & ~0x00001000);
                authType_ = 0;
                bitField0_ = (bitField0_ & ~0x00002000);
                admins_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00004000);
                mutes_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00008000);
                oneClickCmd_ = 0;
                bitField0_ = (bitField0_ & ~0x00010000);
                return this;
            }

            /**
             * Snapshot through buildPartial merged into a new builder; lists are shared until
             * either side changes them, because both sides copy before writing.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ZHGroupPropertyProto.internal_static_DrateRaIM_ZHGroupProperty_descriptor;
            }

            public ZHGroupProperty getDefaultInstanceForType() {
                return ZHGroupProperty.getDefaultInstance();
            }

            /**
             * Unlike buildPartial, this refuses to return a message that fails isInitialized, for
             * example one without groupId.
             */
            public ZHGroupProperty build() {
                ZHGroupProperty result = buildPartial();
                // Throws UninitializedMessageException, which names the missing required fields.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            /**
             * Copies values into a new message and converts the Builder's 17-bit layout to the
             * message's 12-bit one. For example Builder bit 0x40 (enableAPNS) becomes message bit
             * 0x20, and 0x10000 (oneClickCmd) becomes 0x800.
             */
            public ZHGroupProperty buildPartial() {
                ZHGroupProperty result = new ZHGroupProperty(this);
                // Reads the bits once so the checks below see a fixed value while the
                // list-freezing steps clear bits in bitField0_.
                int from_bitField0_ = bitField0_;
                // Message presence bits built from scratch; repeated fields contribute none.
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Values are copied whether or not they are present; presence lives only in
                // to_bitField0_.
                result.groupId_ = groupId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.name_ = name_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.avatarUrl_ = avatarUrl_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.owner_ = owner_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.maxMemberCount_ = maxMemberCount_;
                // With no nested builder, the list is frozen and handed over; clearing bit 0x20
                // makes the builder copy before its next change, so the built message never sees
                // later edits.
                if (membersBuilder_ == null) {
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        // Freezing here, instead of copying, lets builder and message share one
                        // list until the builder changes again.
                        members_ = java.util.Collections.unmodifiableList(members_);
                        bitField0_ = (bitField0_ & ~0x00000020);
                    }
                    result.members_ = members_;
                } else {
                    // With a nested builder, build() produces an immutable list of built elements.
                    result.members_ = membersBuilder_.build();
                }
                // Builder 0x40 maps to message 0x20; from here on the two layouts differ because
                // members has no message bit.
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.enableAPNS_ = enableAPNS_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.profile_ = profile_;
                if (relatedTribesBuilder_ == null) {
                    if (((bitField0_ & 0x00000100) == 0x00000100)) {
                        relatedTribes_ = java.util.Collections.unmodifiableList(relatedTribes_);
                        bitField0_ = (bitField0_ & ~0x00000100);
                    }
                    result.relatedTribes_ = relatedTribes_;
                } else {
                    result.relatedTribes_ = relatedTribesBuilder_.build();
                }
                // Builder 0x200 (enableLink) maps to message 0x80; relatedTribes, skipped just
                // above, has no message bit either.
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.enableLink_ = enableLink_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.memberDesc_ = memberDesc_;
                // busTags gets the lazy-aware read-only wrapper, matching what the parser
                // produces.
                if (((bitField0_ & 0x00000800) == 0x00000800)) {
                    busTags_ = new UnmodifiableLazyStringList(
                            busTags_);
                    bitField0_ = (bitField0_ & ~0x00000800);
                }
                result.busTags_ = busTags_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.privacy_ = privacy_;
                if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.authType_ = authType_;
                // Admins and mutes follow the same freeze-and-share rule as members.
                if (((bitField0_ & 0x00004000) == 0x00004000)) {
                    admins_ = java.util.Collections.unmodifiableList(admins_);
                    bitField0_ = (bitField0_ & ~0x00004000);
                }
                result.admins_ = admins_;
                if (((bitField0_ & 0x00008000) == 0x00008000)) {
                    mutes_ = java.util.Collections.unmodifiableList(mutes_);
                    bitField0_ = (bitField0_ & ~0x00008000);
                }
                result.mutes_ = mutes_;
                // Builder 0x10000 maps to message 0x800, the last singular field.
                if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.oneClickCmd_ = oneClickCmd_;
                // Sets presence on the result in one step, after all values were copied.
                result.bitField0_ = to_bitField0_;
                // Library hook run after building, so later changes are reported to any parent
                // again.
                onBuilt();
                return result;
            }

            /**
             * Same-type input takes the typed path below; any other message is merged field by
             * field through reflection in the superclass.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ZHGroupProperty) {
                    return mergeFrom((ZHGroupProperty)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Present singular fields in other overwrite this builder's values, repeated fields
             * are appended, and unknown fields are merged.
             */
            public Builder mergeFrom(ZHGroupProperty other) {
                // Merging the default instance would change nothing, so it returns at once.
                if (other == ZHGroupProperty.getDefaultInstance()) return this;
                if (other.hasGroupId()) {
                    setGroupId(other.getGroupId());
                }
                // The String-or-ByteString object is shared by reference, with no decoding or
                // encoding.
                if (other.hasName()) {
                    bitField0_ |= 0x00000002;
                    name_ = other.name_;
                    onChanged();
                }
                if (other.hasAvatarUrl()) {
                    bitField0_ |= 0x00000004;
                    avatarUrl_ = other.avatarUrl_;
                    onChanged();
                }
                if (other.hasOwner()) {
                    setOwner(other.getOwner());
                }
                if (other.hasMaxMemberCount()) {
                    setMaxMemberCount(other.getMaxMemberCount());
                }
                // Without a nested builder, the list is handled directly.
                if (membersBuilder_ == null) {
                    // An empty list in other adds nothing, so the list stays as it is.
                    if (!other.members_.isEmpty()) {
                        // Adopts other's list instead of copying it; clearing bit 0x20 makes a
                        // later add copy it first. For example merging [a] into [] shares it, and
                        // addMembers(b) then copies to [a, b] without changing other.
                        if (members_.isEmpty()) {
                            members_ = other.members_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                        } else {
                            // Own list already has elements, so it is made private before
                            // appending.
                            ensureMembersIsMutable();
                            members_.addAll(other.members_);
                        }
                        onChanged();
                    }
                } else {
                    // With a nested builder, elements go through it instead of members_.
                    if (!other.members_.isEmpty()) {
                        // An empty nested builder is thrown away so other's list can be adopted
                        // cheaply; it is recreated only when alwaysUseFieldBuilders is set.
                        if (membersBuilder_.isEmpty()) {
                            membersBuilder_.dispose();
                            membersBuilder_ = null;
                            members_ = other.members_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                            // Restores the nested builder when the library flag requires one to
                            // always exist.
                            membersBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getMembersFieldBuilder() : null;
                        } else {
                            // A non-empty nested builder gets the messages appended.
                            membersBuilder_.addAllMessages(other.members_);
                        }
                    }
                }
                if (other.hasEnableAPNS()) {
                    setEnableAPNS(other.getEnableAPNS());
                }
                if (other.hasProfile()) {
                    bitField0_ |= 0x00000080;
                    profile_ = other.profile_;
                    onChanged();
                }
                if (relatedTribesBuilder_ == null) {
                    if (!other.relatedTribes_.isEmpty()) {
                        if (relatedTribes_.isEmpty()) {
                            relatedTribes_ = other.relatedTribes_;
                            bitField0_ = (bitField0_ & ~0x00000100);
                        } else {
                            ensureRelatedTribesIsMutable();
                            relatedTribes_.addAll(other.relatedTribes_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.relatedTribes_.isEmpty()) {
                        if (relatedTribesBuilder_.isEmpty()) {
                            relatedTribesBuilder_.dispose();
                            relatedTribesBuilder_ = null;
                            relatedTribes_ = other.relatedTribes_;
                            bitField0_ = (bitField0_ & ~0x00000100);
                            relatedTribesBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getRelatedTribesFieldBuilder() : null;
                        } else {
                            relatedTribesBuilder_.addAllMessages(other.relatedTribes_);
                        }
                    }
                }
                if (other.hasEnableLink()) {
                    setEnableLink(other.getEnableLink());
                }
                if (other.hasMemberDesc()) {
                    bitField0_ |= 0x00000400;
                    memberDesc_ = other.memberDesc_;
                    onChanged();
                }
                // busTags follows the same adopt-if-empty, otherwise copy-and-append rule as
                // members.
                if (!other.busTags_.isEmpty()) {
                    if (busTags_.isEmpty()) {
                        busTags_ = other.busTags_;
                        bitField0_ = (bitField0_ & ~0x00000800);
                    } else {
                        ensureBusTagsIsMutable();
                        busTags_.addAll(other.busTags_);
                    }
                    onChanged();
                }
                if (other.hasPrivacy()) {
                    setPrivacy(other.getPrivacy());
                }
                if (other.hasAuthType()) {
                    setAuthType(other.getAuthType());
                }
                if (!other.admins_.isEmpty()) {
                    if (admins_.isEmpty()) {
                        admins_ = other.admins_;
                        bitField0_ = (bitField0_ & ~0x00004000);
                    } else {
                        ensureAdminsIsMutable();
                        admins_.addAll(other.admins_);
                    }
                    onChanged();
                }
                if (!other.mutes_.isEmpty()) {
                    if (mutes_.isEmpty()) {
                        mutes_ = other.mutes_;
                        bitField0_ = (bitField0_ & ~0x00008000);
                    } else {
                        ensureMutesIsMutable();
                        mutes_.addAll(other.mutes_);
                    }
                    onChanged();
                }
                if (other.hasOneClickCmd()) {
                    setOneClickCmd(other.getOneClickCmd());
                }
                // Unknown fields from other are merged last.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same checks as the message's isInitialized but never cached, because a builder keeps
             * changing.
             */
            public final boolean isInitialized() {
                if (!hasGroupId()) {
                    return false;
                }
                for (int i = 0; i < getMembersCount(); i++) {
                    if (!getMembers(i).isInitialized()) {
                        return false;
                    }
                }
                for (int i = 0; i < getRelatedTribesCount(); i++) {
                    if (!getRelatedTribes(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses a message, then merges it. If parsing fails partway, the finally block still
             * merges what was read before the exception propagates, so the builder can hold
             * partial data after a throw.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ZHGroupProperty parsedMessage = null;
                try {
                    // Parses without the required-field check; build() performs that check later.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the unfinished message the parser attached, so the finally block
                    // can merge it.
                    parsedMessage = (ZHGroupProperty) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // parsedMessage is null only if no message, not even a partial one, was
                    // recovered.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * 17-bit layout described on the class; the list bits mean ownership of a private
             * copy, not presence.
             */
            private int bitField0_;

            /**
             * groupId starts at 0 and is marked absent until a setter or merge sets bit 0x1.
             */
            private long groupId_ ;
            public boolean hasGroupId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public long getGroupId() {
                return groupId_;
            }

            /**
             * Setters mark presence and call onChanged, which notifies any parent builder and
             * drops its cached state.
             */
            public Builder setGroupId(long value) {
                bitField0_ |= 0x00000001;
                groupId_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence as well as the value, so build() fails again until groupId is set.
             */
            public Builder clearGroupId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                groupId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Builder copy of name under the same dual storage as the message field.
             */
            private Object name_ = "";

            public boolean hasName() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Unlike the message getter, this caches the decoded String even for invalid UTF-8;
             * afterwards getNameBytes returns the re-encoded String, not the original bytes.
             */
            public String getName() {
                Object ref = name_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    name_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes and caches in the other direction; buildPartial passes whichever form is
             * stored at that moment.
             */
            public ByteString getNameBytes() {
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * A null value is rejected with NullPointerException before any state changes.
             */
            public Builder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to the default instance's name (an empty string) and clears bit 0x2.
             */
            public Builder clearName() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Takes the value from the default instance so it stays equal to the message
                // default.
                name_ = getDefaultInstance().getName();
                onChanged();
                return this;
            }

            /**
             * Stores bytes without checking them as UTF-8; they are written as given and decoded
             * only when read.
             */
            public Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name_ = value;
                onChanged();
                return this;
            }

            /**
             * Same String-or-ByteString storage as name, with Builder bit 0x4.
             */
            private Object avatarUrl_ = "";
            public boolean hasAvatarUrl() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * Caches the decoded String unconditionally, like Builder.getName.
             */
            public String getAvatarUrl() {
                Object ref = avatarUrl_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    avatarUrl_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAvatarUrlBytes() {
                Object ref = avatarUrl_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    avatarUrl_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null check first; then bit 0x4 is set and listeners are notified.
             */
            public Builder setAvatarUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                avatarUrl_ = value;
                onChanged();
                return this;
            }

            public Builder clearAvatarUrl() {
                bitField0_ = (bitField0_ & ~0x00000004);
                avatarUrl_ = getDefaultInstance().getAvatarUrl();
                onChanged();
                return this;
            }

            public Builder setAvatarUrlBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                avatarUrl_ = value;
                onChanged();
                return this;
            }

            /**
             * Owner value and Builder bit 0x8.
             */
            private long owner_ ;

            public boolean hasOwner() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public long getOwner() {
                return owner_;
            }

            /**
             * Stores the value as given; callers pass unsigned ids above Long.MAX_VALUE as
             * negative longs.
             */
            public Builder setOwner(long value) {
                bitField0_ |= 0x00000008;
                owner_ = value;
                onChanged();
                return this;
            }

            public Builder clearOwner() {
                bitField0_ = (bitField0_ & ~0x00000008);
                owner_ = 0L;
                onChanged();
                return this;
            }

            private int maxMemberCount_ ;

            public boolean hasMaxMemberCount() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public int getMaxMemberCount() {
                return maxMemberCount_;
            }

            /**
             * Stores the value as given; a negative int is written as a uint32 whose high bit is
             * set.
             */
            public Builder setMaxMemberCount(int value) {
                bitField0_ |= 0x00000010;
                maxMemberCount_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaxMemberCount() {
                bitField0_ = (bitField0_ & ~0x00000010);
                maxMemberCount_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared empty list; ensureMembersIsMutable copies it before the first
             * change.
             */
            private List<ZHUserVCardLiteProto.ZHUserVCardLite> members_ =
                    java.util.Collections.emptyList();
            /**
             * Copy-on-write: when bit 0x20 is clear the list may be shared with a built message or
             * with a merged-from message, so it is copied into a private ArrayList first.
             */
            private void ensureMembersIsMutable() {
                if (!((bitField0_ & 0x00000020) == 0x00000020)) {
                    members_ = new ArrayList<ZHUserVCardLiteProto.ZHUserVCardLite>(members_);
                    bitField0_ |= 0x00000020;
                }
            }

            /**
             * Null until a nested element builder is needed; from then on it owns the elements,
             * members_ is null, and every accessor checks which mode applies.
             */
            private RepeatedFieldBuilder<
                    ZHUserVCardLiteProto.ZHUserVCardLite, ZHUserVCardLiteProto.ZHUserVCardLite.Builder, ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder> membersBuilder_;

            /**
             * Returns a read-only view of members_ in list mode, or the messages from the nested
             * builder in builder mode.
             */
            public List<ZHUserVCardLiteProto.ZHUserVCardLite> getMembersList() {
                if (membersBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(members_);
                } else {
                    return membersBuilder_.getMessageList();
                }
            }

            public int getMembersCount() {
                if (membersBuilder_ == null) {
                    return members_.size();
                } else {
                    return membersBuilder_.getCount();
                }
            }

            public ZHUserVCardLiteProto.ZHUserVCardLite getMembers(int index) {
                if (membersBuilder_ == null) {
                    return members_.get(index);
                } else {
                    return membersBuilder_.getMessage(index);
                }
            }

            /**
             * Replaces the element at index; an index outside the current size throws from the
             * list or the nested builder.
             */
            public Builder setMembers(
                    int index, ZHUserVCardLiteProto.ZHUserVCardLite value) {
                if (membersBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMembersIsMutable();
                    members_.set(index, value);
                    onChanged();
                } else {
                    membersBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * Builds builderForValue at the time of the call; later changes to that builder are
             * not seen.
             */
            public Builder setMembers(
                    int index, ZHUserVCardLiteProto.ZHUserVCardLite.Builder builderForValue) {
                if (membersBuilder_ == null) {
                    ensureMembersIsMutable();
                    members_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    membersBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends after copying the list if it is shared; null is rejected in list mode.
             */
            public Builder addMembers(ZHUserVCardLiteProto.ZHUserVCardLite value) {
                if (membersBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMembersIsMutable();
                    members_.add(value);
                    onChanged();
                } else {
                    membersBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index and shifts later elements up; index may equal the size, which
             * appends.
             */
            public Builder addMembers(
                    int index, ZHUserVCardLiteProto.ZHUserVCardLite value) {
                if (membersBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMembersIsMutable();
                    members_.add(index, value);
                    onChanged();
                } else {
                    membersBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addMembers(
                    ZHUserVCardLiteProto.ZHUserVCardLite.Builder builderForValue) {
                if (membersBuilder_ == null) {
                    ensureMembersIsMutable();
                    members_.add(builderForValue.build());
                    onChanged();
                } else {
                    membersBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addMembers(
                    int index, ZHUserVCardLiteProto.ZHUserVCardLite.Builder builderForValue) {
                if (membersBuilder_ == null) {
                    ensureMembersIsMutable();
                    members_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    membersBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Makes the list private and then appends all values in iteration order.
             */
            public Builder addAllMembers(
                    Iterable<? extends ZHUserVCardLiteProto.ZHUserVCardLite> values) {
                if (membersBuilder_ == null) {
                    ensureMembersIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, members_);
                    onChanged();
                } else {
                    membersBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Goes back to the shared empty list and clears ownership bit 0x20; in builder mode
             * the nested builder is emptied instead.
             */
            public Builder clearMembers() {
                if (membersBuilder_ == null) {
                    members_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    onChanged();
                } else {
                    membersBuilder_.clear();
                }
                return this;
            }

            /**
             * Removes one element and shifts later ones down; copies the list first if it is
             * shared.
             */
            public Builder removeMembers(int index) {
                if (membersBuilder_ == null) {
                    ensureMembersIsMutable();
                    members_.remove(index);
                    onChanged();
                } else {
                    membersBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches permanently to builder mode; edits made through the returned builder show
             * up in this builder's list.
             */
            public ZHUserVCardLiteProto.ZHUserVCardLite.Builder getMembersBuilder(
                    int index) {
                return getMembersFieldBuilder().getBuilder(index);
            }
            /**
             * In list mode the message itself is returned; in builder mode whichever of builder or
             * message the nested builder holds.
             */
            public ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder getMembersOrBuilder(
                    int index) {
                if (membersBuilder_ == null) {
                    return members_.get(index);  } else {
                    return membersBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * Read-only list mixing built messages and live builders, depending on mode.
             */
            public List<? extends ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder>
            getMembersOrBuilderList() {
                if (membersBuilder_ != null) {
                    return membersBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(members_);
                }
            }

            /**
             * Appends a default member and returns its builder; the element stays empty until it
             * is edited.
             */
            public ZHUserVCardLiteProto.ZHUserVCardLite.Builder addMembersBuilder() {
                return getMembersFieldBuilder().addBuilder(
                        ZHUserVCardLiteProto.ZHUserVCardLite.getDefaultInstance());
            }

            /**
             * Inserts a default member at index and returns its builder.
             */
            public ZHUserVCardLiteProto.ZHUserVCardLite.Builder addMembersBuilder(
                    int index) {
                return getMembersFieldBuilder().addBuilder(
                        index, ZHUserVCardLiteProto.ZHUserVCardLite.getDefaultInstance());
            }

            /**
             * Live builders for every element, which forces builder mode.
             */
            public List<ZHUserVCardLiteProto.ZHUserVCardLite.Builder>
            getMembersBuilderList() {
                return getMembersFieldBuilder().getBuilderList();
            }

            /**
             * Creates the nested builder from the current list on first use, passing whether the
             * list is already a private copy so it knows whether to copy before changing it.
             */
            private RepeatedFieldBuilder<
                    ZHUserVCardLiteProto.ZHUserVCardLite, ZHUserVCardLiteProto.ZHUserVCardLite.Builder, ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder>
            getMembersFieldBuilder() {
                if (membersBuilder_ == null) {
                    membersBuilder_ = new RepeatedFieldBuilder<ZHUserVCardLiteProto.ZHUserVCardLite, ZHUserVCardLiteProto.ZHUserVCardLite.Builder, ZHUserVCardLiteProto.ZHUserVCardLiteOrBuilder>(
                            members_,(bitField0_ & 0x00000020) == 0x00000020,getParentForChildren(),isClean());
                    // From here on the nested builder owns the elements; members_ stays null until
                    // a merge or clear replaces it.
                    members_ = null;
                }
                return membersBuilder_;
            }

            /**
             * Defaults to true and stays true after clearEnableAPNS, matching the message.
             */
            private boolean enableAPNS_ = true;

            public boolean hasEnableAPNS() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public boolean getEnableAPNS() {
                return enableAPNS_;
            }

            /**
             * Sets Builder bit 0x40, which buildPartial turns into message bit 0x20.
             */
            public Builder setEnableAPNS(boolean value) {
                bitField0_ |= 0x00000040;
                enableAPNS_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to true, not false, and marks the field absent.
             */
            public Builder clearEnableAPNS() {
                bitField0_ = (bitField0_ & ~0x00000040);
                enableAPNS_ = true;
                onChanged();
                return this;
            }

            /**
             * Profile text under the same dual storage as name, Builder bit 0x80.
             */
            private Object profile_ = "";

            public boolean hasProfile() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
             * Caches the decoded String unconditionally, like Builder.getName.
             */
            public String getProfile() {
                Object ref = profile_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    profile_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getProfileBytes() {
                Object ref = profile_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    profile_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 0x80 is set and listeners are notified.
             */
            public Builder setProfile(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                profile_ = value;
                onChanged();
                return this;
            }

            public Builder clearProfile() {
                bitField0_ = (bitField0_ & ~0x00000080);
                profile_ = getDefaultInstance().getProfile();
                onChanged();
                return this;
            }

            public Builder setProfileBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                profile_ = value;
                onChanged();
                return this;
            }

            /**
             * Related tribes start as the shared empty list, with ownership bit 0x100.
             */
            private List<ZHTribeProto.ZHTribe> relatedTribes_ =
                    java.util.Collections.emptyList();
            /**
             * Copies a shared list before the first change, the same rule as
             * ensureMembersIsMutable.
             */
            private void ensureRelatedTribesIsMutable() {
                if (!((bitField0_ & 0x00000100) == 0x00000100)) {
                    relatedTribes_ = new ArrayList<ZHTribeProto.ZHTribe>(relatedTribes_);
                    bitField0_ |= 0x00000100;
                }
            }

            /**
             * Nested builder for tribes; once created, relatedTribes_ is null and it owns the
             * elements.
             */
            private RepeatedFieldBuilder<
                    ZHTribeProto.ZHTribe, ZHTribeProto.ZHTribe.Builder, ZHTribeProto.ZHTribeOrBuilder> relatedTribesBuilder_;

            /**
             * Read-only view in list mode, or the nested builder's messages.
             */
            public List<ZHTribeProto.ZHTribe> getRelatedTribesList() {
                if (relatedTribesBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(relatedTribes_);
                } else {
                    return relatedTribesBuilder_.getMessageList();
                }
            }

            public int getRelatedTribesCount() {
                if (relatedTribesBuilder_ == null) {
                    return relatedTribes_.size();
                } else {
                    return relatedTribesBuilder_.getCount();
                }
            }

            public ZHTribeProto.ZHTribe getRelatedTribes(int index) {
                if (relatedTribesBuilder_ == null) {
                    return relatedTribes_.get(index);
                } else {
                    return relatedTribesBuilder_.getMessage(index);
                }
            }

            public Builder setRelatedTribes(
                    int index, ZHTribeProto.ZHTribe value) {
                if (relatedTribesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRelatedTribesIsMutable();
                    relatedTribes_.set(index, value);
                    onChanged();
                } else {
                    relatedTribesBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setRelatedTribes(
                    int index, ZHTribeProto.ZHTribe.Builder builderForValue) {
                if (relatedTribesBuilder_ == null) {
                    ensureRelatedTribesIsMutable();
                    relatedTribes_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    relatedTribesBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends after making the list private; null is rejected in list mode.
             */
            public Builder addRelatedTribes(ZHTribeProto.ZHTribe value) {
                if (relatedTribesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRelatedTribesIsMutable();
                    relatedTribes_.add(value);
                    onChanged();
                } else {
                    relatedTribesBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addRelatedTribes(
                    int index, ZHTribeProto.ZHTribe value) {
                if (relatedTribesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRelatedTribesIsMutable();
                    relatedTribes_.add(index, value);
                    onChanged();
                } else {
                    relatedTribesBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addRelatedTribes(
                    ZHTribeProto.ZHTribe.Builder builderForValue) {
                if (relatedTribesBuilder_ == null) {
                    ensureRelatedTribesIsMutable();
                    relatedTribes_.add(builderForValue.build());
                    onChanged();
                } else {
                    relatedTribesBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addRelatedTribes(
                    int index, ZHTribeProto.ZHTribe.Builder builderForValue) {
                if (relatedTribesBuilder_ == null) {
                    ensureRelatedTribesIsMutable();
                    relatedTribes_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    relatedTribesBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends every value in iteration order after copying a shared list.
             */
            public Builder addAllRelatedTribes(
                    Iterable<? extends ZHTribeProto.ZHTribe> values) {
                if (relatedTribesBuilder_ == null) {
                    ensureRelatedTribesIsMutable();
                    GeneratedMessage.Builder.addAll(
                            values, relatedTribes_);
                    onChanged();
                } else {
                    relatedTribesBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * Resets to the shared empty list and clears ownership bit 0x100, or empties the
             * nested builder.
             */
            public Builder clearRelatedTribes() {
                if (relatedTribesBuilder_ == null) {
                    relatedTribes_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000100);
                    onChanged();
                } else {
                    relatedTribesBuilder_.clear();
                }
                return this;
            }

            public Builder removeRelatedTribes(int index) {
                if (relatedTribesBuilder_ == null) {
                    ensureRelatedTribesIsMutable();
                    relatedTribes_.remove(index);
                    onChanged();
                } else {
                    relatedTribesBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches permanently to builder mode for tribes.
             */
            public ZHTribeProto.ZHTribe.Builder getRelatedTribesBuilder(
                    int index) {
                return getRelatedTribesFieldBuilder().getBuilder(index);
            }

            public ZHTribeProto.ZHTribeOrBuilder getRelatedTribesOrBuilder(
                    int index) {
                if (relatedTribesBuilder_ == null) {
                    return relatedTribes_.get(index);  } else {
                    return relatedTribesBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends ZHTribeProto.ZHTribeOrBuilder>
            getRelatedTribesOrBuilderList() {
                if (relatedTribesBuilder_ != null) {
                    return relatedTribesBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(relatedTribes_);
                }
            }

            /**
             * Appends a default tribe and returns its builder for editing.
             */
            public ZHTribeProto.ZHTribe.Builder addRelatedTribesBuilder() {
                return getRelatedTribesFieldBuilder().addBuilder(
                        ZHTribeProto.ZHTribe.getDefaultInstance());
            }

            public ZHTribeProto.ZHTribe.Builder addRelatedTribesBuilder(
                    int index) {
                return getRelatedTribesFieldBuilder().addBuilder(
                        index, ZHTribeProto.ZHTribe.getDefaultInstance());
            }

            public List<ZHTribeProto.ZHTribe.Builder>
            getRelatedTribesBuilderList() {
                return getRelatedTribesFieldBuilder().getBuilderList();
            }

            /**
             * Creates the nested builder for tribes from the current list and ownership flag, as
             * getMembersFieldBuilder does.
             */
            private RepeatedFieldBuilder<
                    ZHTribeProto.ZHTribe, ZHTribeProto.ZHTribe.Builder, ZHTribeProto.ZHTribeOrBuilder>
            getRelatedTribesFieldBuilder() {
                if (relatedTribesBuilder_ == null) {
                    relatedTribesBuilder_ = new RepeatedFieldBuilder<ZHTribeProto.ZHTribe, ZHTribeProto.ZHTribe.Builder, ZHTribeProto.ZHTribeOrBuilder>(
                            relatedTribes_,(bitField0_ & 0x00000100) == 0x00000100,getParentForChildren(),isClean());
                    // The nested builder now owns the tribe elements.
                    relatedTribes_ = null;
                }
                return relatedTribesBuilder_;
            }

            /**
             * Defaults to true and uses Builder bit 0x200, which becomes message bit 0x80.
             */
            private boolean enableLink_ = true;

            public boolean hasEnableLink() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            public boolean getEnableLink() {
                return enableLink_;
            }

            /**
             * Sets presence and value; a false set here is written out, unlike an absent field.
             */
            public Builder setEnableLink(boolean value) {
                bitField0_ |= 0x00000200;
                enableLink_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to true and clears bit 0x200.
             */
            public Builder clearEnableLink() {
                bitField0_ = (bitField0_ & ~0x00000200);
                enableLink_ = true;
                onChanged();
                return this;
            }

            /**
             * Member description under the same dual storage as name, Builder bit 0x400.
             */
            private Object memberDesc_ = "";
            public boolean hasMemberDesc() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            /**
             * Caches the decoded String unconditionally, like Builder.getName.
             */
            public String getMemberDesc() {
                Object ref = memberDesc_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    memberDesc_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMemberDescBytes() {
                Object ref = memberDesc_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    memberDesc_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected; otherwise bit 0x400 is set.
             */
            public Builder setMemberDesc(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                memberDesc_ = value;
                onChanged();
                return this;
            }

            public Builder clearMemberDesc() {
                bitField0_ = (bitField0_ & ~0x00000400);
                memberDesc_ = getDefaultInstance().getMemberDesc();
                onChanged();
                return this;
            }

            /**
             * Stores bytes without checking them as UTF-8.
             */
            public Builder setMemberDescBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                memberDesc_ = value;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared EMPTY lazy list, which must be copied before it is changed.
             */
            private LazyStringList busTags_ = LazyStringArrayList.EMPTY;

            /**
             * Copies into a new LazyStringArrayList when bit 0x800 is clear, keeping each
             * element's stored form.
             */
            private void ensureBusTagsIsMutable() {
                if (!((bitField0_ & 0x00000800) == 0x00000800)) {
                    busTags_ = new LazyStringArrayList(busTags_);
                    bitField0_ |= 0x00000800;
                }
            }

            /**
             * Read-only wrapper around the current list; writes through it throw
             * UnsupportedOperationException.
             */
            public List<String> getBusTagsList() {
                return java.util.Collections.unmodifiableList(busTags_);
            }

            public int getBusTagsCount() {
                return busTags_.size();
            }

            /**
             * Returns the element as a String, decoding stored bytes if needed.
             */
            public String getBusTags(int index) {
                return busTags_.get(index);
            }

            /**
             * Returns the element as bytes, encoding a stored String if needed.
             */
            public ByteString getBusTagsBytes(int index) {
                return busTags_.getByteString(index);
            }

            public Builder setBusTags(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBusTagsIsMutable();
                busTags_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addBusTags(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBusTagsIsMutable();
                busTags_.add(value);
                onChanged();
                return this;
            }

            /**
             * Appends every value in iteration order after copying a shared list.
             */
            public Builder addAllBusTags(
                    Iterable<String> values) {
                ensureBusTagsIsMutable();
                GeneratedMessage.Builder.addAll(
                        values, busTags_);
                onChanged();
                return this;
            }

            /**
             * Goes back to the shared EMPTY list; bit 0x800 is cleared so the next add copies it
             * first.
             */
            public Builder clearBusTags() {
                busTags_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000800);
                onChanged();
                return this;
            }

            /**
             * Adds raw bytes without UTF-8 validation; they are decoded only when read as a
             * String.
             */
            public Builder addBusTagsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBusTagsIsMutable();
                busTags_.add(value);
                onChanged();
                return this;
            }

            /**
             * Privacy value; Builder bit 0x1000 becomes message bit 0x200.
             */
            private int privacy_ ;

            public boolean hasPrivacy() {
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            public int getPrivacy() {
                return privacy_;
            }

            /**
             * Stores any int, negatives included; a negative value takes ten bytes on the wire.
             */
            public Builder setPrivacy(int value) {
                bitField0_ |= 0x00001000;
                privacy_ = value;
                onChanged();
                return this;
            }

            public Builder clearPrivacy() {
                bitField0_ = (bitField0_ & ~0x00001000);
                privacy_ = 0;
                onChanged();
                return this;
            }

            /**
             * Auth type value; Builder bit 0x2000 becomes message bit 0x400.
             */
            private int authType_ ;
            public boolean hasAuthType() {
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }

            public int getAuthType() {
                return authType_;
            }

            public Builder setAuthType(int value) {
                bitField0_ |= 0x00002000;
                authType_ = value;
                onChanged();
                return this;
            }

            public Builder clearAuthType() {
                bitField0_ = (bitField0_ & ~0x00002000);
                authType_ = 0;
                onChanged();
                return this;
            }

            /**
             * Admin ids as boxed Longs; starts as the shared empty list.
             */
            private List<Long> admins_ = java.util.Collections.emptyList();
            /**
             * Copies a shared list into an ArrayList before the first change; bit 0x4000 marks
             * ownership.
             */
            private void ensureAdminsIsMutable() {
                if (!((bitField0_ & 0x00004000) == 0x00004000)) {
                    admins_ = new ArrayList<Long>(admins_);
                    bitField0_ |= 0x00004000;
                }
            }

            /**
             * Read-only view of the current list.
             */
            public List<Long> getAdminsList() {
                return java.util.Collections.unmodifiableList(admins_);
            }

            public int getAdminsCount() {
                return admins_.size();
            }

            /**
             * Unboxes the stored Long.
             */
            public long getAdmins(int index) {
                return admins_.get(index);
            }

            /**
             * Autoboxes the value and replaces the element; the index must be below the current
             * size.
             */
            public Builder setAdmins(
                    int index, long value) {
                ensureAdminsIsMutable();
                admins_.set(index, value);
                onChanged();
                return this;
            }

            /**
             * Appends after copying a shared list.
             */
            public Builder addAdmins(long value) {
                ensureAdminsIsMutable();
                admins_.add(value);
                onChanged();
                return this;
            }

            /**
             * Appends every value in iteration order.
             */
            public Builder addAllAdmins(
                    Iterable<? extends Long> values) {
                ensureAdminsIsMutable();
                GeneratedMessage.Builder.addAll(
                        values, admins_);
                onChanged();
                return this;
            }

            /**
             * Resets to the shared empty list and clears bit 0x4000.
             */
            public Builder clearAdmins() {
                admins_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00004000);
                onChanged();
                return this;
            }

            /**
             * Mute ids, handled exactly like admins with ownership bit 0x8000.
             */
            private List<Long> mutes_ = java.util.Collections.emptyList();
            private void ensureMutesIsMutable() {
                if (!((bitField0_ & 0x00008000) == 0x00008000)) {
                    mutes_ = new ArrayList<Long>(mutes_);
                    bitField0_ |= 0x00008000;
                }
            }

            /**
             * Read-only view of the current list.
             */
            public List<Long> getMutesList() {
                return java.util.Collections.unmodifiableList(mutes_);
            }

            public int getMutesCount() {
                return mutes_.size();
            }

            /**
             * Unboxes the stored Long.
             */
            public long getMutes(int index) {
                return mutes_.get(index);
            }

            /**
             * Replaces the element at index after copying a shared list.
             */
            public Builder setMutes(
                    int index, long value) {
                ensureMutesIsMutable();
                mutes_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addMutes(long value) {
                ensureMutesIsMutable();
                mutes_.add(value);
                onChanged();
                return this;
            }

            public Builder addAllMutes(
                    Iterable<? extends Long> values) {
                ensureMutesIsMutable();
                GeneratedMessage.Builder.addAll(
                        values, mutes_);
                onChanged();
                return this;
            }

            /**
             * Resets to the shared empty list and clears bit 0x8000.
             */
            public Builder clearMutes() {
                mutes_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00008000);
                onChanged();
                return this;
            }

            /**
             * Last field; its Builder bit 0x10000 is the highest of the 17.
             */
            private int oneClickCmd_ ;

            /**
             * Tests bit 0x10000, which buildPartial turns into message bit 0x800.
             */
            public boolean hasOneClickCmd() {
                return ((bitField0_ & 0x00010000) == 0x00010000);
            }

            public int getOneClickCmd() {
                return oneClickCmd_;
            }

            /**
             * Marks presence and stores the value.
             */
            public Builder setOneClickCmd(int value) {
                bitField0_ |= 0x00010000;
                oneClickCmd_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and resets the value to 0.
             */
            public Builder clearOneClickCmd() {
                bitField0_ = (bitField0_ & ~0x00010000);
                oneClickCmd_ = 0;
                onChanged();
                return this;
            }


        }

    }

    /**
     * Descriptor of the message type; the assigner fills it in while the static block runs.
     */
    private static Descriptors.Descriptor internal_static_DrateRaIM_ZHGroupProperty_descriptor;
    /**
     * Reflective accessor table, also filled in by the assigner.
     */
    private static
    GeneratedMessage.FieldAccessorTable
    internal_static_DrateRaIM_ZHGroupProperty_fieldAccessorTable;

    /**
     * File-level descriptor; other files' descriptors list it as a dependency.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Set once by the assigner when the static block runs.
     */
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized schema consumed by internalBuildGeneratedFileFrom; the descriptor and field
        // layout come from it, so the tag cases above must agree with it.
        String[] descriptorData = {
                "\n!GroupServer/ZHGroupProperty.proto\022\nZHi" +
                        "slandIM\032\036Elements/ZHUserVCardLite.proto\032" +
                        "\031GroupServer/ZHTribe.proto\"\205\003\n\017ZHGroupPr" +
                        "operty\022\017\n\007groupId\030\001 \002(\004\022\014\n\004name\030\002 \001(\t\022\021" +
                        "\n\tavatarUrl\030\003 \001(\t\022\r\n\005owner\030\004 \001(\004\022\026\n\016maxM" +
                        "emberCount\030\005 \001(\r\022,\n\007members\030\006 \003(\0132\033.ZHis" +
                        "landIM.ZHUserVCardLite\022\030\n\nenableAPNS\030\007 \001" +
                        "(\010:\004true\022\017\n\007profile\030\010 \001(\t\022*\n\rrelatedTrib" +
                        "es\030\t \003(\0132\023.DrateRaIM.ZHTribe\022\030\n\nenableL" +
                        "ink\030\n \001(\010:\004true\022\022\n\nmemberDesc\030\013 \001(\t\022\017\n\007bu" +
                        "sTags\030\014 \003(\t\022\017\n\007privacy\030\r \001(\005\022\020\n\010authType" +
                        "\030\016 \001(\005\022\016\n\006admins\030\017 \003(\004\022\r\n\005mutes\030\020 \003(\004\022\023\n\013" +
                        "oneClickCmd\030\021 \001(\005B;\n#com.dratera.improt" +
                        "ocol.proto.groupB\024ZHGroupPropertyProto",
        };
        // Callback the library runs once the file descriptor has been built; it fills in the
        // static descriptor fields.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    // Receives the built file descriptor and stores it before any other field
                    // reads it.
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        // Must be set first, because the next line reads it through getDescriptor.
                        descriptor = root;
                        // Takes the message type at index 0 of this file.
                        internal_static_DrateRaIM_ZHGroupProperty_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // Accessor names are listed in field order 1 to 17; reflection derives
                        // method names from them, for example GroupId gives getGroupId and
                        // setGroupId, so a rename must keep them in step.
                        internal_static_DrateRaIM_ZHGroupProperty_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_DrateRaIM_ZHGroupProperty_descriptor,
                                new String[] { "GroupId", "Name", "AvatarUrl", "Owner", "MaxMemberCount", "Members", "EnableAPNS", "Profile", "RelatedTribes", "EnableLink", "MemberDesc", "BusTags", "Privacy", "AuthType", "Admins", "Mutes", "OneClickCmd", });
                        // Null means there is no extension registry to pass back to the library.
                        return null;
                    }
                };
        // Builds this file's descriptor after resolving the two imported files; calling their
        // getDescriptor methods runs their static initialization first, which fields 6 and 9 need
        // to resolve their message types.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                                ZHUserVCardLiteProto.getDescriptor(),
                                ZHTribeProto.getDescriptor(),
                        }, assigner);
    }
}
