/*
 * Defines one protocol buffer message type that carries two optional flags (friendAuth,
 * recommendUser), a list of ZHPushSettingItem messages (pushSettings) and two optional int32
 * values (invisibility, infoFootprint), with its wire parser, serializer and mutable Builder.
 * Bytes enter through PARSER, which runs the private parsing constructor; a Builder instead
 * collects values and copies them into a new immutable message in buildPartial. Both the message
 * and the Builder track which optional fields were set with bit masks, but the two use different
 * bit layouts, and buildPartial translates between them. The static block at the end builds the
 * file descriptor and the reflection accessor table that getDescriptor and
 * internalGetFieldAccessorTable return. That block depends on ZHPushSettingItemProto's descriptor
 * being available first.
 */
package com.dratera.improtocol.proto.friend;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.MessageOrBuilder;

/**
 * Holder for the message class and the file-level descriptor state; its private constructor means
 * it is never instantiated.
 */
public final class ZHGetUserSettingsResponseProto {
  private ZHGetUserSettingsResponseProto() {}
  /**
   * Adds nothing to the registry, because the body is empty; calling it is harmless and leaves the
   * registry as it was.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the immutable message and its Builder, so reading code can accept
   * either one.
   */
  public interface ZHGetUserSettingsResponseOrBuilder
      extends MessageOrBuilder {

    // optional bool friendAuth = 1;
    boolean hasFriendAuth();
    /**
     * Returns false both when the field is unset and when it was set to false; use hasFriendAuth
     * to tell these apart.
     */
    boolean getFriendAuth();

    // optional bool recommendUser = 2;
    boolean hasRecommendUser();
    boolean getRecommendUser();

    // repeated .DrateRaIM.ZHPushSettingItem pushSettings = 3;
    java.util.List<com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem> 
        getPushSettingsList();
    /**
     * The repeated field has no has-method: an empty list is how absence shows, and index must lie
     * in 0 to getPushSettingsCount() - 1.
     */
    com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem getPushSettings(int index);
    int getPushSettingsCount();
    java.util.List<? extends com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> 
        getPushSettingsOrBuilderList();
    com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder getPushSettingsOrBuilder(
        int index);

    // optional int32 invisibility = 4 [default = 0];
    boolean hasInvisibility();
    /**
     * Returns 0 when the field is unset, matching the declared default, so hasInvisibility is the
     * only way to see whether 0 was actually sent.
     */
    int getInvisibility();

    // optional int32 infoFootprint = 5;
    boolean hasInfoFootprint();
    int getInfoFootprint();
  }
  /**
   * Immutable message: fields are assigned only by the parsing constructor or by
   * Builder.buildPartial, and are never changed afterwards, which is what lets the memoized size
   * and initialization results below stay valid.
   */
  public static final class ZHGetUserSettingsResponse extends
      GeneratedMessage
      implements ZHGetUserSettingsResponseOrBuilder {
    // Use ZHGetUserSettingsResponse.newBuilder() to construct.
    private ZHGetUserSettingsResponse(GeneratedMessage.Builder<?> builder) {
      // Fields are left at Java defaults here; Builder.buildPartial fills them and the presence
      // bits straight after this constructor returns.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block to create the default instance, whose fields are then set by
     * initFields.
     */
    private ZHGetUserSettingsResponse(boolean noInit) {
      this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty instance, assigned once in the static block; Builder.mergeFrom compares against
     * it by identity to skip merging.
     */
    private static final ZHGetUserSettingsResponse defaultInstance;
    public static ZHGetUserSettingsResponse getDefaultInstance() {
      return defaultInstance;
    }

    public ZHGetUserSettingsResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Holds any fields whose tag numbers this type does not know, so writeTo can emit them again
     * unchanged.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor behind PARSER: reads tags until the end of input and stores each known
     * field, setting its presence bit.
     */
    private ZHGetUserSettingsResponse(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Runs first so that any field missing from the input keeps its default, and pushSettings_
      // starts as the shared empty list.
      initFields();
      // Local flag, separate from the presence bits: bit 0x04 here only records that pushSettings_
      // has been replaced by a fresh ArrayList during this parse.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at end of input; any other tag is fieldNumber << 3 | wireType, for
          // example 1 << 3 | 0 = 8 for friendAuth.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Unknown tags are kept in unknownFields; parseUnknownField returns false on an
            // end-group tag, which also stops this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // If the same field appears more than once, each case simply overwrites the value, so
            // the last occurrence wins.
            case 8: {
              bitField0_ |= 0x00000001;
              friendAuth_ = input.readBool();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              recommendUser_ = input.readBool();
              break;
            }
            // Tag 26 is 3 << 3 | 2, a length-delimited item; the ArrayList is created only on the
            // first item, so an input with no items keeps the shared empty list.
            case 26: {
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                pushSettings_ = new java.util.ArrayList<com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem>();
                mutable_bitField0_ |= 0x00000004;
              }
              pushSettings_.add(input.readMessage(com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.PARSER, extensionRegistry));
              break;
            }
            // invisibility uses presence bit 0x04 even though it is field 4, because the repeated
            // field 3 takes no presence bit; infoFootprint likewise uses 0x08.
            case 32: {
              bitField0_ |= 0x00000004;
              invisibility_ = input.readInt32();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000008;
              infoFootprint_ = input.readInt32();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaching the partly filled message lets Builder.mergeFrom(CodedInputStream, ...)
        // recover the fields read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is rewrapped so callers only need to handle
        // InvalidProtocolBufferException, again with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike: the list is frozen so the message cannot be
        // changed through getPushSettingsList, and the unknown fields are sealed.
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          pushSettings_ = java.util.Collections.unmodifiableList(pushSettings_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.internal_static_DrateRaIM_ZHGetUserSettingsResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.class, com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.Builder.class);
    }

    /**
     * Every static parseFrom and parseDelimitedFrom below goes through this parser;
     * parsePartialFrom skips the initialization check, which AbstractParser applies in its
     * non-partial parse methods.
     */
    public static com.google.protobuf.Parser<ZHGetUserSettingsResponse> PARSER =
        new com.google.protobuf.AbstractParser<ZHGetUserSettingsResponse>() {
      public ZHGetUserSettingsResponse parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new ZHGetUserSettingsResponse(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<ZHGetUserSettingsResponse> getParserForType() {
      return PARSER;
    }

    /**
     * Message presence bits: 0x01 friendAuth, 0x02 recommendUser, 0x04 invisibility, 0x08
     * infoFootprint; the list has no bit.
     */
    private int bitField0_;
    // optional bool friendAuth = 1;
    public static final int FRIENDAUTH_FIELD_NUMBER = 1;
    private boolean friendAuth_;
    public boolean hasFriendAuth() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getFriendAuth() {
      return friendAuth_;
    }

    // optional bool recommendUser = 2;
    public static final int RECOMMENDUSER_FIELD_NUMBER = 2;
    private boolean recommendUser_;
    public boolean hasRecommendUser() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public boolean getRecommendUser() {
      return recommendUser_;
    }

    // repeated .DrateRaIM.ZHPushSettingItem pushSettings = 3;
    public static final int PUSHSETTINGS_FIELD_NUMBER = 3;
    /**
     * Always an immutable list here, either the shared empty list, a frozen ArrayList from
     * parsing, or a list handed over by the Builder.
     */
    private java.util.List<com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem> pushSettings_;
    public java.util.List<com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem> getPushSettingsList() {
      return pushSettings_;
    }
    /**
     * Returns the same list as getPushSettingsList, typed as the read-only view; no copy is made.
     */
    public java.util.List<? extends com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> 
        getPushSettingsOrBuilderList() {
      return pushSettings_;
    }
    public int getPushSettingsCount() {
      return pushSettings_.size();
    }
    public com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem getPushSettings(int index) {
      return pushSettings_.get(index);
    }
    public com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder getPushSettingsOrBuilder(
        int index) {
      return pushSettings_.get(index);
    }

    // optional int32 invisibility = 4 [default = 0];
    public static final int INVISIBILITY_FIELD_NUMBER = 4;
    private int invisibility_;
    public boolean hasInvisibility() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getInvisibility() {
      return invisibility_;
    }

    // optional int32 infoFootprint = 5;
    public static final int INFOFOOTPRINT_FIELD_NUMBER = 5;
    private int infoFootprint_;
    public boolean hasInfoFootprint() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getInfoFootprint() {
      return infoFootprint_;
    }

    /**
     * Sets every field to its default; used by the parsing constructor and to prepare the default
     * instance.
     */
    private void initFields() {
      friendAuth_ = false;
      recommendUser_ = false;
      pushSettings_ = java.util.Collections.emptyList();
      invisibility_ = 0;
      infoFootprint_ = 0;
    }
    /**
     * Cache for isInitialized: -1 means not computed yet, 0 false, 1 true; caching is valid
     * because fields never change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // No field at this level is required, so the result depends only on whether each
      // pushSettings item reports itself initialized.
      for (int i = 0; i < getPushSettingsCount(); i++) {
        if (!getPushSettings(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present fields in field-number order, then unknown fields, matching the byte count
     * getSerializedSize reports.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Called for its side effect: it computes and memoizes this message's size and, through
      // computeMessageSize, those of the nested items, whose lengths writeMessage writes as
      // prefixes.
      getSerializedSize();
      // A field is written whenever its presence bit is set, even at its default;
      // setFriendAuth(false) still produces two bytes, tag 8 and value 0.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBool(1, friendAuth_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBool(2, recommendUser_);
      }
      // Each item becomes its own field-3 record in list order; an empty list writes nothing.
      for (int i = 0; i < pushSettings_.size(); i++) {
        output.writeMessage(3, pushSettings_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(4, invisibility_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(5, infoFootprint_);
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Cached byte count, -1 until first computed; valid to keep because the message is immutable.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A present bool costs two bytes: one for the tag and one for the value.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1, friendAuth_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(2, recommendUser_);
      }
      for (int i = 0; i < pushSettings_.size(); i++) {
        // Each item costs its tag byte, a varint holding its length, and its own serialized size.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, pushSettings_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // An int32 is written as a varint, so invisibility = 5 takes 2 bytes with its tag, while
        // any negative value is sign-extended and takes 10 value bytes, 11 in all.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, invisibility_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(5, infoFootprint_);
      }
      // Unknown fields kept from parsing count toward the size as well, since writeTo emits them.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization goes through the superclass writeReplace, so the serialized form comes
     * from the superclass rather than from these fields.
     */
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * The parseFrom overloads throw InvalidProtocolBufferException when the bytes are malformed or
     * a nested item is not initialized.
     */
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then that many bytes; returns null if the stream is
     * already at its end.
     */
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Every Builder starts empty; newBuilder(prototype) and toBuilder then merge an existing
     * message into it.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder created under a parent builder, so that its changes reach the parent through
     * onChanged.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of the message. Its presence bits are 0x01 friendAuth, 0x02
     * recommendUser, 0x04 meaning the Builder owns a private copy of pushSettings_, 0x08
     * invisibility and 0x10 infoFootprint.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponseOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.internal_static_DrateRaIM_ZHGetUserSettingsResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.class, com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.Builder.class);
      }

      // Construct using com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Creates the list field builder eagerly only when the library flag alwaysUseFieldBuilders
       * is on; otherwise it is made on first use.
       */
      private void maybeForceBuilderInitialization() {
        if (com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.alwaysUseFieldBuilders) {
          getPushSettingsFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its bit; when a list field builder exists,
       * the list is cleared through it instead, and bit 0x04 is left as it was.
       */
      public Builder clear() {
        super.clear();
        friendAuth_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        recommendUser_ = false;
        bitField0_ = (bitField0_ & ~0x00000002);
        if (pushSettingsBuilder_ == null) {
          pushSettings_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          pushSettingsBuilder_.clear();
        }
        invisibility_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        infoFootprint_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      /**
       * Copies by building a partial message and merging it into a fresh Builder, so nested item
       * builders are not shared with the copy.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor;
      }

      public com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse getDefaultInstanceForType() {
        return com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException if any pushSettings item is not initialized;
       * buildPartial skips this check.
       */
      public com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse build() {
        com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every field into a new message and translates the Builder's presence bits into the
       * message's layout.
       */
      public com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse buildPartial() {
        com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse result = new com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // Values are copied even when their bit is clear; this is harmless because clear methods
        // reset values to their defaults.
        result.friendAuth_ = friendAuth_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.recommendUser_ = recommendUser_;
        if (pushSettingsBuilder_ == null) {
          // An owned list is frozen and handed to the message, and ownership is dropped, so a
          // later Builder edit copies the list first and never changes the built message.
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            pushSettings_ = java.util.Collections.unmodifiableList(pushSettings_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.pushSettings_ = pushSettings_;
        } else {
          // With a field builder, the message gets the list that the field builder builds from its
          // current items.
          result.pushSettings_ = pushSettingsBuilder_.build();
        }
        // Builder bit 0x08 becomes message bit 0x04 and 0x10 becomes 0x08, since the Builder
        // spends 0x04 on list ownership; for example, a Builder with only infoFootprint set (0x10)
        // yields a message with bitField0_ = 0x08.
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000004;
        }
        result.invisibility_ = invisibility_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000008;
        }
        result.infoFootprint_ = infoFootprint_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Uses the typed merge when other is this message type; for any other message the library's
       * generic merge runs.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse) {
          return mergeFrom((com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Scalars are overwritten only when other has them set, while pushSettings items are
       * appended after the existing ones; merging an instance with 2 items into a Builder with 1
       * leaves 3.
       */
      public Builder mergeFrom(com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse other) {
        // Merging the default instance would change nothing, so it returns early.
        if (other == com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.getDefaultInstance()) return this;
        if (other.hasFriendAuth()) {
          setFriendAuth(other.getFriendAuth());
        }
        if (other.hasRecommendUser()) {
          setRecommendUser(other.getRecommendUser());
        }
        if (pushSettingsBuilder_ == null) {
          if (!other.pushSettings_.isEmpty()) {
            // With an empty local list, other's immutable list is adopted without copying;
            // clearing bit 0x04 makes the next edit copy it first.
            if (pushSettings_.isEmpty()) {
              pushSettings_ = other.pushSettings_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensurePushSettingsIsMutable();
              pushSettings_.addAll(other.pushSettings_);
            }
            onChanged();
          }
        } else {
          if (!other.pushSettings_.isEmpty()) {
            // An empty field builder is thrown away so other's list can be adopted directly, and
            // it is recreated only if the library flag demands eager field builders.
            if (pushSettingsBuilder_.isEmpty()) {
              pushSettingsBuilder_.dispose();
              pushSettingsBuilder_ = null;
              pushSettings_ = other.pushSettings_;
              bitField0_ = (bitField0_ & ~0x00000004);
              pushSettingsBuilder_ = 
                com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse.alwaysUseFieldBuilders ?
                   getPushSettingsFieldBuilder() : null;
            } else {
              pushSettingsBuilder_.addAllMessages(other.pushSettings_);
            }
          }
        }
        if (other.hasInvisibility()) {
          setInvisibility(other.getInvisibility());
        }
        if (other.hasInfoFootprint()) {
          setInfoFootprint(other.getInfoFootprint());
        }
        // Unknown fields from other are merged into this Builder's unknown fields.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Same check as the message's, but not cached, because the Builder's contents can still
       * change.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getPushSettingsCount(); i++) {
          if (!getPushSettings(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      /**
       * Parses a whole message from the stream and merges it into this Builder, appending list
       * items and overwriting present scalars.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // On a parse error, whatever was read before the failure is taken from the exception so
          // the finally block can merge it before the error propagates.
          parsedMessage = (com.dratera.improtocol.proto.friend.ZHGetUserSettingsResponseProto.ZHGetUserSettingsResponse) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Merge whatever was read, even when parsing failed part way
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Bit layout as described on the Builder class; note that 0x04 is list ownership, not a
       * presence bit.
       */
      private int bitField0_;

      // optional bool friendAuth = 1;
      private boolean friendAuth_ ;
      public boolean hasFriendAuth() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public boolean getFriendAuth() {
        return friendAuth_;
      }
      /**
       * Sets the value and its bit, then onChanged, which tells a parent builder, if any, that
       * this one changed.
       */
      public Builder setFriendAuth(boolean value) {
        bitField0_ |= 0x00000001;
        friendAuth_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores false, so a later buildPartial produces a message where
       * hasFriendAuth is false.
       */
      public Builder clearFriendAuth() {
        bitField0_ = (bitField0_ & ~0x00000001);
        friendAuth_ = false;
        onChanged();
        return this;
      }

      // optional bool recommendUser = 2;
      private boolean recommendUser_ ;
      public boolean hasRecommendUser() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public boolean getRecommendUser() {
        return recommendUser_;
      }
      public Builder setRecommendUser(boolean value) {
        bitField0_ |= 0x00000002;
        recommendUser_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecommendUser() {
        bitField0_ = (bitField0_ & ~0x00000002);
        recommendUser_ = false;
        onChanged();
        return this;
      }

      // repeated .DrateRaIM.ZHPushSettingItem pushSettings = 3;
      private java.util.List<com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem> pushSettings_ =
        java.util.Collections.emptyList();
      /**
       * pushSettings_ may be the shared empty list or a list shared with a built or merged
       * message, so before any change it is copied into a new ArrayList and bit 0x04 marks it as
       * owned; later edits skip the copy.
       */
      private void ensurePushSettingsIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          pushSettings_ = new java.util.ArrayList<com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem>(pushSettings_);
          bitField0_ |= 0x00000004;
         }
      }

      /**
       * When non-null, this holds the list items and pushSettings_ is null, so every list method
       * branches on it.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> pushSettingsBuilder_;

      /**
       * Without a field builder, callers get an unmodifiable view of the current list, so they
       * cannot bypass the ownership bit.
       */
      public java.util.List<com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem> getPushSettingsList() {
        if (pushSettingsBuilder_ == null) {
          return java.util.Collections.unmodifiableList(pushSettings_);
        } else {
          return pushSettingsBuilder_.getMessageList();
        }
      }
      public int getPushSettingsCount() {
        if (pushSettingsBuilder_ == null) {
          return pushSettings_.size();
        } else {
          return pushSettingsBuilder_.getCount();
        }
      }
      public com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem getPushSettings(int index) {
        if (pushSettingsBuilder_ == null) {
          return pushSettings_.get(index);
        } else {
          return pushSettingsBuilder_.getMessage(index);
        }
      }
      /**
       * A null value is rejected with NullPointerException on this path; an index outside the list
       * fails in the underlying set call.
       */
      public Builder setPushSettings(
          int index, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem value) {
        if (pushSettingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePushSettingsIsMutable();
          pushSettings_.set(index, value);
          onChanged();
        } else {
          pushSettingsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * builderForValue is built at once, so later changes to that builder do not reach the stored
       * item.
       */
      public Builder setPushSettings(
          int index, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder builderForValue) {
        if (pushSettingsBuilder_ == null) {
          ensurePushSettingsIsMutable();
          pushSettings_.set(index, builderForValue.build());
          onChanged();
        } else {
          pushSettingsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addPushSettings(com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem value) {
        if (pushSettingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePushSettingsIsMutable();
          pushSettings_.add(value);
          onChanged();
        } else {
          pushSettingsBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addPushSettings(
          int index, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem value) {
        if (pushSettingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePushSettingsIsMutable();
          pushSettings_.add(index, value);
          onChanged();
        } else {
          pushSettingsBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addPushSettings(
          com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder builderForValue) {
        if (pushSettingsBuilder_ == null) {
          ensurePushSettingsIsMutable();
          pushSettings_.add(builderForValue.build());
          onChanged();
        } else {
          pushSettingsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addPushSettings(
          int index, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder builderForValue) {
        if (pushSettingsBuilder_ == null) {
          ensurePushSettingsIsMutable();
          pushSettings_.add(index, builderForValue.build());
          onChanged();
        } else {
          pushSettingsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends values in iteration order after making sure the Builder owns its list.
       */
      public Builder addAllPushSettings(
          java.lang.Iterable<? extends com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem> values) {
        if (pushSettingsBuilder_ == null) {
          ensurePushSettingsIsMutable();
          super.addAll(values, pushSettings_);
          onChanged();
        } else {
          pushSettingsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Returns to the shared empty list and gives up ownership; no copy is made until the next
       * edit.
       */
      public Builder clearPushSettings() {
        if (pushSettingsBuilder_ == null) {
          pushSettings_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          pushSettingsBuilder_.clear();
        }
        return this;
      }
      public Builder removePushSettings(int index) {
        if (pushSettingsBuilder_ == null) {
          ensurePushSettingsIsMutable();
          pushSettings_.remove(index);
          onChanged();
        } else {
          pushSettingsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Forces the field builder to be created, so from then on the list lives in
       * pushSettingsBuilder_ and edits to the returned builder show up in the next build.
       */
      public com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder getPushSettingsBuilder(
          int index) {
        return getPushSettingsFieldBuilder().getBuilder(index);
      }
      public com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder getPushSettingsOrBuilder(
          int index) {
        if (pushSettingsBuilder_ == null) {
          return pushSettings_.get(index);  } else {
          return pushSettingsBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> 
           getPushSettingsOrBuilderList() {
        if (pushSettingsBuilder_ != null) {
          return pushSettingsBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(pushSettings_);
        }
      }
      /**
       * Appends a default item and returns its builder, whose later edits appear in messages built
       * afterwards.
       */
      public com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder addPushSettingsBuilder() {
        return getPushSettingsFieldBuilder().addBuilder(
            com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.getDefaultInstance());
      }
      public com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder addPushSettingsBuilder(
          int index) {
        return getPushSettingsFieldBuilder().addBuilder(
            index, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.getDefaultInstance());
      }
      public java.util.List<com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder> 
           getPushSettingsBuilderList() {
        return getPushSettingsFieldBuilder().getBuilderList();
      }
      /**
       * Created lazily on first need: it receives the current list, whether the Builder owns it
       * (bit 0x04), the parent used for change notices, and isClean. pushSettings_ is then set to
       * null so the list can only be reached through the field builder.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder> 
          getPushSettingsFieldBuilder() {
        if (pushSettingsBuilder_ == null) {
          pushSettingsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItem.Builder, com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.ZHPushSettingItemOrBuilder>(
                  pushSettings_,
                  ((bitField0_ & 0x00000004) == 0x00000004),
                  getParentForChildren(),
                  isClean());
          pushSettings_ = null;
        }
        return pushSettingsBuilder_;
      }

      // optional int32 invisibility = 4 [default = 0];
      private int invisibility_ ;
      /**
       * Builder bit 0x08, which buildPartial maps to message bit 0x04.
       */
      public boolean hasInvisibility() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getInvisibility() {
        return invisibility_;
      }
      public Builder setInvisibility(int value) {
        bitField0_ |= 0x00000008;
        invisibility_ = value;
        onChanged();
        return this;
      }
      public Builder clearInvisibility() {
        bitField0_ = (bitField0_ & ~0x00000008);
        invisibility_ = 0;
        onChanged();
        return this;
      }

      // optional int32 infoFootprint = 5;
      private int infoFootprint_ ;
      /**
       * Builder bit 0x10, which buildPartial maps to message bit 0x08.
       */
      public boolean hasInfoFootprint() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getInfoFootprint() {
        return infoFootprint_;
      }
      public Builder setInfoFootprint(int value) {
        bitField0_ |= 0x00000010;
        infoFootprint_ = value;
        onChanged();
        return this;
      }
      public Builder clearInfoFootprint() {
        bitField0_ = (bitField0_ & ~0x00000010);
        infoFootprint_ = 0;
        onChanged();
        return this;
      }
    }

    static {
      // The default instance is built without a Builder and then given default field values.
      defaultInstance = new ZHGetUserSettingsResponse(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Both fields below are assigned by the assigner callback in the static block, before any
   * message method can use them.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_DrateRaIM_ZHGetUserSettingsResponse_fieldAccessorTable;

  /**
   * File descriptor, set once by the static block below; the message's getDescriptor reads its
   * first message type.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized definition of the schema file, split into string pieces and passed unchanged to
    // the descriptor builder.
    java.lang.String[] descriptorData = {
      "\n,FriendServer/ZHGetUserSettingsRespons" +
      "e.proto\022\nDrateRaIM\032$FriendServer/ZHPush" +
      "SettingItem.proto\"\253\001\n\031ZHGetUserSettingsR" +
      "esponse\022\022\n\nfriendAuth\030\001 \001(\b\022\025\n\rrecommend" +
      "User\030\002 \001(\b\0223\n\014pushSettings\030\003 \003(\0132\035.ZHis" +
      "landIM.ZHPushSettingItem\022\027\n\finvisibility" +
      "\030\004 \001(\005:\0010\022\025\n\rinfoFootprint\030\005 \001(\005BF\n$com" +
      ".dratera.improtocol.proto.friendB\036ZHGet" +
      "UserSettingsResponseProto"
    };
    // Called by the descriptor builder once the file descriptor exists, to fill in the static
    // descriptor and accessor-table fields.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Takes the first message type declared in the file descriptor.
          internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names follow field-number order and match the accessor method suffixes, such as
          // getFriendAuth and hasFriendAuth, which reflection uses to find them.
          internal_static_DrateRaIM_ZHGetUserSettingsResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHGetUserSettingsResponse_descriptor,
              new java.lang.String[] { "FriendAuth", "RecommendUser", "PushSettings", "Invisibility", "InfoFootprint", });
          return null;
        }
      };
    // Builds the file descriptor from the data above, with ZHPushSettingItemProto's descriptor as
    // its dependency, so that class's static setup runs first.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.dratera.improtocol.proto.friend.ZHPushSettingItemProto.getDescriptor(),
        }, assigner);
  }
}
