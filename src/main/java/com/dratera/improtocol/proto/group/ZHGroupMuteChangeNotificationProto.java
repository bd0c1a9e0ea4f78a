/*
 * Holds the protocol-buffer message that carries a required group id, two repeated lists of light
 * user records (added and removed), and optional operator id, timestamp and command fields.
 * Incoming bytes go through PARSER into a private parsing constructor, which fills the fields and
 * sets presence bits. Outgoing data is assembled in a Builder, whose buildPartial copies the
 * values into a new immutable message and remaps the presence bits to the message's own layout.
 * The Builder keeps each repeated field either as a plain list with copy-on-write or, once a
 * nested builder is requested, inside a RepeatedFieldBuilder. A static block builds the file
 * descriptor from embedded serialized data, with ZHIMLightUserProto's descriptor as a dependency,
 * and fills the descriptor and accessor table that the reflective methods rely on.
 */
package com.dratera.improtocol.proto.group;

import com.dratera.improtocol.proto.ZHIMLightUserProto;

public final class ZHGroupMuteChangeNotificationProto {
  /**
   * Holder class only: every member is static, so no instance is ever created.
   */
  private ZHGroupMuteChangeNotificationProto() {}
  /**
   * Registers nothing because the body is empty, so passing any registry leaves it unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only accessors shared by the immutable message and its Builder, so code can read either
   * one without knowing which it holds. The uint64 fields arrive as Java long holding the raw 64
   * bits, so values above Long.MAX_VALUE read as negative numbers.
   */
  public interface ZHGroupMuteChangeNotificationOrBuilder
      extends com.google.protobuf.MessageOrBuilder {

    // required uint64 groupId = 1;
    boolean hasGroupId();
    /**
     * Returns 0 when the field is absent; use hasGroupId to tell an explicit 0 from a missing
     * value.
     */
    long getGroupId();
    
    // repeated .DrateRaIM.ZHIMLightUser added = 2;
    java.util.List<ZHIMLightUserProto.ZHIMLightUser> 
        getAddedList();
    /**
     * The index must lie in 0..getAddedCount()-1, otherwise the backing list throws
     * IndexOutOfBoundsException.
     */
    ZHIMLightUserProto.ZHIMLightUser getAdded(int index);
    int getAddedCount();
    java.util.List<? extends ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
        getAddedOrBuilderList();
    ZHIMLightUserProto.ZHIMLightUserOrBuilder getAddedOrBuilder(
        int index);
    
    // repeated .DrateRaIM.ZHIMLightUser removed = 3;
    java.util.List<ZHIMLightUserProto.ZHIMLightUser> 
        getRemovedList();
    ZHIMLightUserProto.ZHIMLightUser getRemoved(int index);
    int getRemovedCount();
    java.util.List<? extends ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
        getRemovedOrBuilderList();
    ZHIMLightUserProto.ZHIMLightUserOrBuilder getRemovedOrBuilder(
        int index);
    
    // optional uint64 opid = 4;
    boolean hasOpid();
    long getOpid();
    
    // optional uint64 timestamp = 5 [default = 0];
    boolean hasTimestamp();
    long getTimestamp();
    
    // optional int32 oneClickCmd = 6;
    boolean hasOneClickCmd();
    int getOneClickCmd();
  }
  /**
   * Immutable once constructed. Fields are assigned only by the parsing constructor, by
   * Builder.buildPartial or by the static default-instance block, and the cached size and
   * initialization result depend on that.
   */
  public static final class ZHGroupMuteChangeNotification extends
      com.google.protobuf.GeneratedMessage
      implements ZHGroupMuteChangeNotificationOrBuilder {
    // Use ZHGroupMuteChangeNotification.newBuilder() to construct.
    private ZHGroupMuteChangeNotification(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Unknown fields collected by the builder carry over, so a parse, merge and build round trip
      // keeps fields this schema does not name.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block to create the default instance; the flag is ignored, and field
     * values come from initFields, which is called right after.
     */
    private ZHGroupMuteChangeNotification(boolean noInit) {
      this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }
    
    /**
     * Shared empty message with every field at its default and no presence bit set;
     * Builder.mergeFrom recognises it by identity and returns without merging.
     */
    private static final ZHGroupMuteChangeNotification defaultInstance;
    public static ZHGroupMuteChangeNotification getDefaultInstance() {
      return defaultInstance;
    }
    
    public ZHGroupMuteChangeNotification getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tag/value pairs until end of input (tag 0) or until parseUnknownField rejects an
     * end-group tag. Each tag is fieldNumber << 3 | wireType, so 8 is field 1 as a varint, 18 is
     * field 2 length-delimited, 26 is field 3, and 32, 40 and 48 are fields 4, 5 and 6 as varints.
     * A repeated scalar tag overwrites the earlier value, so the last one wins, while nested user
     * tags append in wire order.
     */
    private ZHGroupMuteChangeNotification(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      initFields();
      // Local bits record which repeated list has been swapped from the shared empty list to a
      // fresh ArrayList: 0x2 for added, 0x4 for removed. They are separate from bitField0_, where
      // 0x2 and 0x4 mean opid and timestamp.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Any tag not listed above, including a known field number with an unexpected wire
            // type, is kept in unknownFields so it survives re-serialization.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              // Presence bit for groupId; a message read without tag 8 reports hasGroupId false
              // and fails isInitialized.
              bitField0_ |= 0x00000001;
              groupId_ = input.readUInt64();
              break;
            }
            case 18: {
              // The list is replaced only when its first element arrives, so a message with no
              // added users keeps the shared Collections.emptyList().
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                added_ = new java.util.ArrayList<ZHIMLightUserProto.ZHIMLightUser>();
                mutable_bitField0_ |= 0x00000002;
              }
              // readMessage reads the length prefix and parses one nested user with its PARSER,
              // passing the extension registry down.
              added_.add(input.readMessage(ZHIMLightUserProto.ZHIMLightUser.PARSER, extensionRegistry));
              break;
            }
            case 26: {
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                removed_ = new java.util.ArrayList<ZHIMLightUserProto.ZHIMLightUser>();
                mutable_bitField0_ |= 0x00000004;
              }
              removed_.add(input.readMessage(ZHIMLightUserProto.ZHIMLightUser.PARSER, extensionRegistry));
              break;
            }
            case 32: {
              bitField0_ |= 0x00000002;
              opid_ = input.readUInt64();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000004;
              timestamp_ = input.readUInt64();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000008;
              oneClickCmd_ = input.readInt32();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partly filled message so that callers such as Builder.mergeFrom can recover
        // what was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Plain I/O failures are rewrapped so callers face a single exception type, which still
        // carries the partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so the lists are frozen before the message can
        // escape and its getters never hand out a modifiable list.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          added_ = java.util.Collections.unmodifiableList(added_);
        }
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          removed_ = java.util.Collections.unmodifiableList(removed_);
        }
        // The unknown fields are built once here, so the message holds a fixed set from now on.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return ZHGroupMuteChangeNotificationProto.internal_static_DrateRaIM_ZHGroupMuteChangeNotification_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Lazily binds the reflective accessors to this class and its Builder by the camel-case
      // names; this needs the outer static descriptor block to have run.
      return ZHGroupMuteChangeNotificationProto.internal_static_DrateRaIM_ZHGroupMuteChangeNotification_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ZHGroupMuteChangeNotification.class, ZHGroupMuteChangeNotification.Builder.class);
    }
    
    /**
     * Every static parseFrom overload delegates to this. parsePartialFrom performs no
     * required-field check, while the AbstractParser parseFrom entry points reject any result
     * whose isInitialized is false.
     */
    public static com.google.protobuf.Parser<ZHGroupMuteChangeNotification> PARSER =
        new com.google.protobuf.AbstractParser<ZHGroupMuteChangeNotification>() {
      public ZHGroupMuteChangeNotification parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new ZHGroupMuteChangeNotification(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public com.google.protobuf.Parser<ZHGroupMuteChangeNotification> getParserForType() {
      return PARSER;
    }
    
    /**
     * Message presence bits: 0x1 groupId, 0x2 opid, 0x4 timestamp, 0x8 oneClickCmd. Repeated
     * fields need no bit because an empty list means absent, and the Builder numbers its bits
     * differently.
     */
    private int bitField0_;
    // required uint64 groupId = 1;
    public static final int GROUPID_FIELD_NUMBER = 1;
    private long groupId_;
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getGroupId() {
      return groupId_;
    }
    
    // repeated .DrateRaIM.ZHIMLightUser added = 2;
    public static final int ADDED_FIELD_NUMBER = 2;
    private java.util.List<ZHIMLightUserProto.ZHIMLightUser> added_;
    /**
     * Hands out the internal list without a copy; the parser wraps it as unmodifiable before the
     * message is visible, and the Builder does the same in buildPartial.
     */
    public java.util.List<ZHIMLightUserProto.ZHIMLightUser> getAddedList() {
      return added_;
    }
    public java.util.List<? extends ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
        getAddedOrBuilderList() {
      // The same list, typed as the read-only view; each element is an already built message.
      return added_;
    }
    public int getAddedCount() {
      return added_.size();
    }
    public ZHIMLightUserProto.ZHIMLightUser getAdded(int index) {
      return added_.get(index);
    }
    public ZHIMLightUserProto.ZHIMLightUserOrBuilder getAddedOrBuilder(
        int index) {
      return added_.get(index);
    }
    
    // repeated .DrateRaIM.ZHIMLightUser removed = 3;
    public static final int REMOVED_FIELD_NUMBER = 3;
    private java.util.List<ZHIMLightUserProto.ZHIMLightUser> removed_;
    public java.util.List<ZHIMLightUserProto.ZHIMLightUser> getRemovedList() {
      return removed_;
    }
    public java.util.List<? extends ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
        getRemovedOrBuilderList() {
      return removed_;
    }
    public int getRemovedCount() {
      return removed_.size();
    }
    public ZHIMLightUserProto.ZHIMLightUser getRemoved(int index) {
      return removed_.get(index);
    }
    public ZHIMLightUserProto.ZHIMLightUserOrBuilder getRemovedOrBuilder(
        int index) {
      return removed_.get(index);
    }
    
    // optional uint64 opid = 4;
    public static final int OPID_FIELD_NUMBER = 4;
    private long opid_;
    public boolean hasOpid() {
      // This is bit 0x2 here, while the Builder keeps opid at 0x8; buildPartial translates between
      // the two.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public long getOpid() {
      return opid_;
    }
    
    // optional uint64 timestamp = 5 [default = 0];
    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    private long timestamp_;
    public boolean hasTimestamp() {
      // getTimestamp returns 0 when the field is absent, matching the declared default, so only
      // this method tells a transmitted 0 from a missing one.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public long getTimestamp() {
      return timestamp_;
    }
    
    // optional int32 oneClickCmd = 6;
    public static final int ONECLICKCMD_FIELD_NUMBER = 6;
    private int oneClickCmd_;
    public boolean hasOneClickCmd() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getOneClickCmd() {
      return oneClickCmd_;
    }
    
    /**
     * Sets the schema defaults. The lists point to the shared immutable empty list, which the
     * parser replaces only when an element arrives.
     */
    private void initFields() {
      groupId_ = 0L;
      added_ = java.util.Collections.emptyList();
      removed_ = java.util.Collections.emptyList();
      opid_ = 0L;
      timestamp_ = 0L;
      oneClickCmd_ = 0;
    }
    /**
     * Cache for isInitialized: -1 means not computed yet, 0 false, 1 true. Keeping it is valid
     * because the message never changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * The required groupId must be present, and every nested added and removed user must itself
     * report isInitialized true; the first failure stops the scan. Example: groupId is set but the
     * second added user reports false, so the result is false and 0 is cached.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasGroupId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getAddedCount(); i++) {
        if (!getAdded(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getRemovedCount(); i++) {
        if (!getRemoved(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the sizes up front, because writeMessage needs each nested message's
      // size for its length prefix, and this walk fills those caches before any bytes are written.
      getSerializedSize();
      // Fields are written in field-number order, with the presence bits deciding which optional
      // fields appear; unknown fields go last.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, groupId_);
      }
      for (int i = 0; i < added_.size(); i++) {
        output.writeMessage(2, added_.get(i));
      }
      for (int i = 0; i < removed_.size(); i++) {
        output.writeMessage(3, removed_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt64(4, opid_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt64(5, timestamp_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(6, oneClickCmd_);
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not computed yet; because the message is immutable, the first computed total stays
     * correct.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // Each compute call counts the tag plus the encoded value, and uint64 varints take 1 to 10
      // bytes. For example, groupId 300 costs 1 tag byte plus 2 value bytes, 3 in total.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, groupId_);
      }
      for (int i = 0; i < added_.size(); i++) {
        // computeMessageSize adds the tag, the length prefix and the nested message's own
        // serialized size.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, added_.get(i));
      }
      for (int i = 0; i < removed_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, removed_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, opid_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(5, timestamp_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Negative int32 values are sign-extended to 10 bytes on the wire, so a negative
        // oneClickCmd costs 11 bytes including its tag.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, oneClickCmd_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Defers to the library, so Java serialization writes the protobuf bytes rather than these
      // fields.
      return super.writeReplace();
    }
    
    /**
     * The static entry points all go through PARSER and throw if groupId is missing or a nested
     * user is not initialized.
     */
    public static ZHGroupMuteChangeNotification parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHGroupMuteChangeNotification parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHGroupMuteChangeNotification parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHGroupMuteChangeNotification parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHGroupMuteChangeNotification parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ZHGroupMuteChangeNotification parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so several messages can share one stream; it returns
     * null at a clean end of stream.
     */
    public static ZHGroupMuteChangeNotification parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ZHGroupMuteChangeNotification parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHGroupMuteChangeNotification parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ZHGroupMuteChangeNotification parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from an empty builder and merges the prototype, so only the fields present in the
     * prototype are marked as set.
     */
    public static Builder newBuilder(ZHGroupMuteChangeNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used when this message is edited as a field of another builder; the parent handle lets the
     * new builder report changes upward.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart used to assemble a message; build checks the required field, while
     * buildPartial does not.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements ZHGroupMuteChangeNotificationOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return ZHGroupMuteChangeNotificationProto.internal_static_DrateRaIM_ZHGroupMuteChangeNotification_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ZHGroupMuteChangeNotificationProto.internal_static_DrateRaIM_ZHGroupMuteChangeNotification_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ZHGroupMuteChangeNotification.class, ZHGroupMuteChangeNotification.Builder.class);
      }
      
      // Construct using ZHGroupMuteChangeNotificationProto.ZHGroupMuteChangeNotification.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      /**
       * Parent-aware constructor for nested editing; change notices go to the given parent.
       */
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag is on, the field builders are created eagerly, so every
       * repeated-field access takes the RepeatedFieldBuilder path from the start.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getAddedFieldBuilder();
          getRemovedFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field and presence bit. A repeated field that has already moved into a
       * RepeatedFieldBuilder is cleared in place instead, because added_ or removed_ is null in
       * that mode.
       */
      public Builder clear() {
        super.clear();
        groupId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        if (addedBuilder_ == null) {
          added_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          addedBuilder_.clear();
        }
        if (removedBuilder_ == null) {
          removed_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          removedBuilder_.clear();
        }
        opid_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000010);
        oneClickCmd_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }
      
      public Builder clone() {
        // Uses buildPartial rather than build, so a clone can be made while the required groupId
        // is still missing. buildPartial also freezes this builder's lists, so its next edit
        // copies them first.
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return ZHGroupMuteChangeNotificationProto.internal_static_DrateRaIM_ZHGroupMuteChangeNotification_descriptor;
      }
      
      public ZHGroupMuteChangeNotification getDefaultInstanceForType() {
        return ZHGroupMuteChangeNotification.getDefaultInstance();
      }
      
      public ZHGroupMuteChangeNotification build() {
        // Throws UninitializedMessageException for a missing groupId or an uninitialized nested
        // user; use buildPartial to skip this check.
        ZHGroupMuteChangeNotification result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies the values into a new message and translates the presence bits from the builder
       * layout to the message layout. Example: builder bits 0x19 (groupId, opid, timestamp) become
       * message bits 0x1 | 0x2 | 0x4 = 0x7. Values are copied even when unset, so an unset field
       * still carries its default.
       */
      public ZHGroupMuteChangeNotification buildPartial() {
        ZHGroupMuteChangeNotification result = new ZHGroupMuteChangeNotification(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.groupId_ = groupId_;
        if (addedBuilder_ == null) {
          // The builder hands its list to the message and gives up ownership. Wrapping it and
          // clearing bit 0x2 means any later edit here copies it first, so the built message never
          // sees that change.
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            added_ = java.util.Collections.unmodifiableList(added_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.added_ = added_;
        } else {
          // In field-builder mode the RepeatedFieldBuilder produces the list, building each nested
          // element.
          result.added_ = addedBuilder_.build();
        }
        if (removedBuilder_ == null) {
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            removed_ = java.util.Collections.unmodifiableList(removed_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.removed_ = removed_;
        } else {
          result.removed_ = removedBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000002;
        }
        result.opid_ = opid_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000004;
        }
        result.timestamp_ = timestamp_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000008;
        }
        result.oneClickCmd_ = oneClickCmd_;
        result.bitField0_ = to_bitField0_;
        // Marks the builder state as captured, so the next onChanged notifies a parent builder
        // again.
        onBuilt();
        return result;
      }
      
      /**
       * Other message types fall back to the library's reflective, field-by-field merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof ZHGroupMuteChangeNotification) {
          return mergeFrom((ZHGroupMuteChangeNotification)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Scalar fields present in other overwrite the values here, repeated lists are appended
       * after the existing elements, and unknown fields are merged. Merging the default instance
       * returns at once by identity, since it adds nothing.
       */
      public Builder mergeFrom(ZHGroupMuteChangeNotification other) {
        if (other == ZHGroupMuteChangeNotification.getDefaultInstance()) return this;
        if (other.hasGroupId()) {
          setGroupId(other.getGroupId());
        }
        if (addedBuilder_ == null) {
          if (!other.added_.isEmpty()) {
            // While this list is empty it simply adopts other's immutable list and clears the
            // owned bit, and the first later edit copies it. Example: merging a message with 3
            // added users into an empty builder shares that list, and a following addAdded copies
            // it into a new ArrayList that ends with 4 elements.
            if (added_.isEmpty()) {
              added_ = other.added_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureAddedIsMutable();
              added_.addAll(other.added_);
            }
            onChanged();
          }
        } else {
          if (!other.added_.isEmpty()) {
            // An empty field builder is discarded and the list is adopted in the same way; the
            // field builder is recreated only if the library flag forces field builders.
            if (addedBuilder_.isEmpty()) {
              addedBuilder_.dispose();
              addedBuilder_ = null;
              added_ = other.added_;
              bitField0_ = (bitField0_ & ~0x00000002);
              addedBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getAddedFieldBuilder() : null;
            } else {
              // A non-empty field builder gets other's users appended after its existing ones.
              addedBuilder_.addAllMessages(other.added_);
            }
          }
        }
        if (removedBuilder_ == null) {
          if (!other.removed_.isEmpty()) {
            if (removed_.isEmpty()) {
              removed_ = other.removed_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureRemovedIsMutable();
              removed_.addAll(other.removed_);
            }
            onChanged();
          }
        } else {
          if (!other.removed_.isEmpty()) {
            if (removedBuilder_.isEmpty()) {
              removedBuilder_.dispose();
              removedBuilder_ = null;
              removed_ = other.removed_;
              bitField0_ = (bitField0_ & ~0x00000004);
              removedBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getRemovedFieldBuilder() : null;
            } else {
              removedBuilder_.addAllMessages(other.removed_);
            }
          }
        }
        if (other.hasOpid()) {
          setOpid(other.getOpid());
        }
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (other.hasOneClickCmd()) {
          setOneClickCmd(other.getOneClickCmd());
        }
        // Unknown fields from other are kept alongside this builder's own.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Makes the same checks as the message version but caches nothing, since the builder can
       * change between calls.
       */
      public final boolean isInitialized() {
        if (!hasGroupId()) {
          
          return false;
        }
        for (int i = 0; i < getAddedCount(); i++) {
          if (!getAdded(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getRemovedCount(); i++) {
          if (!getRemoved(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Parses into a separate message and merges it, so existing fields here are combined rather
       * than replaced: scalars read from the stream overwrite, and lists append. No required-field
       * check is made.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        ZHGroupMuteChangeNotification parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Recovers from the exception the fields that were read before the failure.
          parsedMessage = (ZHGroupMuteChangeNotification) e.getUnfinishedMessage();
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
       * Builder presence bits: 0x1 groupId, 0x2 added list privately owned and mutable, 0x4
       * removed list privately owned and mutable, 0x8 opid, 0x10 timestamp, 0x20 oneClickCmd.
       */
      private int bitField0_;
      
      // required uint64 groupId = 1;
      private long groupId_;
      public boolean hasGroupId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getGroupId() {
        return groupId_;
      }
      /**
       * Each setter marks presence, stores the value and calls onChanged so a parent builder
       * learns of the edit; it returns this for chaining.
       */
      public Builder setGroupId(long value) {
        bitField0_ |= 0x00000001;
        groupId_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears presence and restores the default 0; build then fails, because groupId is required.
       */
      public Builder clearGroupId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        groupId_ = 0L;
        onChanged();
        return this;
      }
      
      // repeated .DrateRaIM.ZHIMLightUser added = 2;
      private java.util.List<ZHIMLightUserProto.ZHIMLightUser> added_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write: the list may be the shared empty list or one shared with a built or merged
       * message, so it is copied once into a private ArrayList, and bit 0x2 records that further
       * edits can happen in place.
       */
      private void ensureAddedIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          added_ = new java.util.ArrayList<ZHIMLightUserProto.ZHIMLightUser>(added_);
          bitField0_ |= 0x00000002;
         }
      }
      
      /**
       * Null until a nested builder is requested or the library flag forces one; once set, added_
       * is null and every accessor for added goes through it.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          ZHIMLightUserProto.ZHIMLightUser, ZHIMLightUserProto.ZHIMLightUser.Builder, ZHIMLightUserProto.ZHIMLightUserOrBuilder> addedBuilder_;
      
      /**
       * Wrapped so callers cannot edit the builder's list behind its copy-on-write bit.
       */
      public java.util.List<ZHIMLightUserProto.ZHIMLightUser> getAddedList() {
        if (addedBuilder_ == null) {
          return java.util.Collections.unmodifiableList(added_);
        } else {
          return addedBuilder_.getMessageList();
        }
      }
      public int getAddedCount() {
        if (addedBuilder_ == null) {
          return added_.size();
        } else {
          return addedBuilder_.getCount();
        }
      }
      public ZHIMLightUserProto.ZHIMLightUser getAdded(int index) {
        if (addedBuilder_ == null) {
          return added_.get(index);
        } else {
          return addedBuilder_.getMessage(index);
        }
      }
      public Builder setAdded(
          int index, ZHIMLightUserProto.ZHIMLightUser value) {
        if (addedBuilder_ == null) {
          // In list mode a null element is rejected before the list is touched.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAddedIsMutable();
          added_.set(index, value);
          onChanged();
        } else {
          addedBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setAdded(
          int index, ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          // The supplied builder is built at this call, so the stored element is a finished
          // message.
          added_.set(index, builderForValue.build());
          onChanged();
        } else {
          addedBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAdded(ZHIMLightUserProto.ZHIMLightUser value) {
        if (addedBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAddedIsMutable();
          added_.add(value);
          onChanged();
        } else {
          addedBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addAdded(
          int index, ZHIMLightUserProto.ZHIMLightUser value) {
        if (addedBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAddedIsMutable();
          added_.add(index, value);
          onChanged();
        } else {
          addedBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addAdded(
          ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          added_.add(builderForValue.build());
          onChanged();
        } else {
          addedBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addAdded(
          int index, ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          added_.add(index, builderForValue.build());
          onChanged();
        } else {
          addedBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllAdded(
          java.lang.Iterable<? extends ZHIMLightUserProto.ZHIMLightUser> values) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          // The base Builder's addAll appends the values to added_ after the private copy has been
          // ensured.
          super.addAll(values, added_);
          onChanged();
        } else {
          addedBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Returns to the shared empty list with the owned bit cleared, so the next add copies it
       * again.
       */
      public Builder clearAdded() {
        if (addedBuilder_ == null) {
          added_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          addedBuilder_.clear();
        }
        return this;
      }
      /**
       * The index must lie in 0..count-1; the list throws otherwise.
       */
      public Builder removeAdded(int index) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          added_.remove(index);
          onChanged();
        } else {
          addedBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches this field into field-builder mode for good; the returned builder edits the
       * element in place, and its changes appear in the next build.
       */
      public ZHIMLightUserProto.ZHIMLightUser.Builder getAddedBuilder(
          int index) {
        return getAddedFieldBuilder().getBuilder(index);
      }
      public ZHIMLightUserProto.ZHIMLightUserOrBuilder getAddedOrBuilder(
          int index) {
        if (addedBuilder_ == null) {
          return added_.get(index);  } else {
          return addedBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
           getAddedOrBuilderList() {
        if (addedBuilder_ != null) {
          return addedBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(added_);
        }
      }
      /**
       * Appends a new element started from the default ZHIMLightUser and returns its builder so it
       * can be filled in.
       */
      public ZHIMLightUserProto.ZHIMLightUser.Builder addAddedBuilder() {
        return getAddedFieldBuilder().addBuilder(
            ZHIMLightUserProto.ZHIMLightUser.getDefaultInstance());
      }
      public ZHIMLightUserProto.ZHIMLightUser.Builder addAddedBuilder(
          int index) {
        return getAddedFieldBuilder().addBuilder(
            index, ZHIMLightUserProto.ZHIMLightUser.getDefaultInstance());
      }
      public java.util.List<ZHIMLightUserProto.ZHIMLightUser.Builder> 
           getAddedBuilderList() {
        return getAddedFieldBuilder().getBuilderList();
      }
      /**
       * Hands the current list to a new RepeatedFieldBuilder, together with whether the list is
       * privately owned (bit 0x2) so the field builder knows if it may edit it, the parent handle
       * for change notices, and the clean state. added_ is then set to null so no path reads a
       * stale list.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          ZHIMLightUserProto.ZHIMLightUser, ZHIMLightUserProto.ZHIMLightUser.Builder, ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
          getAddedFieldBuilder() {
        if (addedBuilder_ == null) {
          addedBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              ZHIMLightUserProto.ZHIMLightUser, ZHIMLightUserProto.ZHIMLightUser.Builder, ZHIMLightUserProto.ZHIMLightUserOrBuilder>(
                  added_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          added_ = null;
        }
        return addedBuilder_;
      }
      
      // repeated .DrateRaIM.ZHIMLightUser removed = 3;
      private java.util.List<ZHIMLightUserProto.ZHIMLightUser> removed_ =
        java.util.Collections.emptyList();
      /**
       * Uses the same copy-on-write scheme as the added list, with bit 0x4.
       */
      private void ensureRemovedIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          removed_ = new java.util.ArrayList<ZHIMLightUserProto.ZHIMLightUser>(removed_);
          bitField0_ |= 0x00000004;
         }
      }
      
      /**
       * Null until field-builder mode is entered for removed; while it is set, removed_ is null.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          ZHIMLightUserProto.ZHIMLightUser, ZHIMLightUserProto.ZHIMLightUser.Builder, ZHIMLightUserProto.ZHIMLightUserOrBuilder> removedBuilder_;
      
      public java.util.List<ZHIMLightUserProto.ZHIMLightUser> getRemovedList() {
        if (removedBuilder_ == null) {
          return java.util.Collections.unmodifiableList(removed_);
        } else {
          return removedBuilder_.getMessageList();
        }
      }
      public int getRemovedCount() {
        if (removedBuilder_ == null) {
          return removed_.size();
        } else {
          return removedBuilder_.getCount();
        }
      }
      public ZHIMLightUserProto.ZHIMLightUser getRemoved(int index) {
        if (removedBuilder_ == null) {
          return removed_.get(index);
        } else {
          return removedBuilder_.getMessage(index);
        }
      }
      /**
       * Replacing an element requires an existing index; in list mode a null value is refused
       * first.
       */
      public Builder setRemoved(
          int index, ZHIMLightUserProto.ZHIMLightUser value) {
        if (removedBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRemovedIsMutable();
          removed_.set(index, value);
          onChanged();
        } else {
          removedBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setRemoved(
          int index, ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          removed_.set(index, builderForValue.build());
          onChanged();
        } else {
          removedBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addRemoved(ZHIMLightUserProto.ZHIMLightUser value) {
        if (removedBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRemovedIsMutable();
          removed_.add(value);
          onChanged();
        } else {
          removedBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addRemoved(
          int index, ZHIMLightUserProto.ZHIMLightUser value) {
        if (removedBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureRemovedIsMutable();
          removed_.add(index, value);
          onChanged();
        } else {
          removedBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addRemoved(
          ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          removed_.add(builderForValue.build());
          onChanged();
        } else {
          removedBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addRemoved(
          int index, ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          removed_.add(index, builderForValue.build());
          onChanged();
        } else {
          removedBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllRemoved(
          java.lang.Iterable<? extends ZHIMLightUserProto.ZHIMLightUser> values) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          super.addAll(values, removed_);
          onChanged();
        } else {
          removedBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Resets to the shared empty list and clears bit 0x4, or clears the field builder in place
       * when one exists.
       */
      public Builder clearRemoved() {
        if (removedBuilder_ == null) {
          removed_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          removedBuilder_.clear();
        }
        return this;
      }
      public Builder removeRemoved(int index) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          removed_.remove(index);
          onChanged();
        } else {
          removedBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Forces field-builder mode for removed; after this, removed_ stays null.
       */
      public ZHIMLightUserProto.ZHIMLightUser.Builder getRemovedBuilder(
          int index) {
        return getRemovedFieldBuilder().getBuilder(index);
      }
      public ZHIMLightUserProto.ZHIMLightUserOrBuilder getRemovedOrBuilder(
          int index) {
        if (removedBuilder_ == null) {
          return removed_.get(index);  } else {
          return removedBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
           getRemovedOrBuilderList() {
        if (removedBuilder_ != null) {
          return removedBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(removed_);
        }
      }
      public ZHIMLightUserProto.ZHIMLightUser.Builder addRemovedBuilder() {
        return getRemovedFieldBuilder().addBuilder(
            ZHIMLightUserProto.ZHIMLightUser.getDefaultInstance());
      }
      public ZHIMLightUserProto.ZHIMLightUser.Builder addRemovedBuilder(
          int index) {
        return getRemovedFieldBuilder().addBuilder(
            index, ZHIMLightUserProto.ZHIMLightUser.getDefaultInstance());
      }
      public java.util.List<ZHIMLightUserProto.ZHIMLightUser.Builder> 
           getRemovedBuilderList() {
        return getRemovedFieldBuilder().getBuilderList();
      }
      /**
       * Moves the removed list into a RepeatedFieldBuilder exactly as getAddedFieldBuilder does,
       * passing bit 0x4 as the ownership flag.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          ZHIMLightUserProto.ZHIMLightUser, ZHIMLightUserProto.ZHIMLightUser.Builder, ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
          getRemovedFieldBuilder() {
        if (removedBuilder_ == null) {
          removedBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              ZHIMLightUserProto.ZHIMLightUser, ZHIMLightUserProto.ZHIMLightUser.Builder, ZHIMLightUserProto.ZHIMLightUserOrBuilder>(
                  removed_,
                  ((bitField0_ & 0x00000004) == 0x00000004),
                  getParentForChildren(),
                  isClean());
          removed_ = null;
        }
        return removedBuilder_;
      }
      
      // optional uint64 opid = 4;
      private long opid_;
      public boolean hasOpid() {
        // This is builder bit 0x8; buildPartial maps it to message bit 0x2.
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getOpid() {
        return opid_;
      }
      public Builder setOpid(long value) {
        bitField0_ |= 0x00000008;
        opid_ = value;
        onChanged();
        return this;
      }
      public Builder clearOpid() {
        bitField0_ = (bitField0_ & ~0x00000008);
        opid_ = 0L;
        onChanged();
        return this;
      }
      
      // optional uint64 timestamp = 5 [default = 0];
      private long timestamp_ ;
      public boolean hasTimestamp() {
        // This is builder bit 0x10, mapped to message bit 0x4.
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public long getTimestamp() {
        return timestamp_;
      }
      public Builder setTimestamp(long value) {
        bitField0_ |= 0x00000010;
        timestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * Clearing returns getTimestamp to 0 and makes hasTimestamp false, so the built message
       * omits field 5.
       */
      public Builder clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000010);
        timestamp_ = 0L;
        onChanged();
        return this;
      }
      
      // optional int32 oneClickCmd = 6;
      private int oneClickCmd_;
      public boolean hasOneClickCmd() {
        // This is builder bit 0x20, mapped to message bit 0x8.
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getOneClickCmd() {
        return oneClickCmd_;
      }
      public Builder setOneClickCmd(int value) {
        bitField0_ |= 0x00000020;
        oneClickCmd_ = value;
        onChanged();
        return this;
      }
      public Builder clearOneClickCmd() {
        bitField0_ = (bitField0_ & ~0x00000020);
        oneClickCmd_ = 0;
        onChanged();
        return this;
      }
    }
    
    static {
      // Built with the no-init constructor and then given the defaults; this is the only
      // assignment to the final defaultInstance field.
      defaultInstance = new ZHGroupMuteChangeNotification(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Filled in by the assigner in the outer static block and used by both getDescriptor methods and
   * the accessor table lookups.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_DrateRaIM_ZHGroupMuteChangeNotification_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_DrateRaIM_ZHGroupMuteChangeNotification_fieldAccessorTable;
  
  /**
   * File-level descriptor, available to other schema classes that depend on this one.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema definition split into string pieces, which the library parses into the
    // file descriptor. It has to agree with the field numbers and types that the code above reads
    // and writes.
    java.lang.String[] descriptorData = {
      "\n/GroupServer/ZHGroupMuteChangeNotificat" +
      "ion.proto\022\nDrateRaIM\032\034Elements/ZHIMLight" +
      "User.proto\"\277\001\n\035ZHGroupMuteChangeNotificat" +
      "ion\022\017\n\007groupId\030\001 \002(\004\022(\n\005added\030\002 \003(\0132\031.ZH" +
      "islandIM.ZHIMLightUser\022*\n\007removed\030\003 \003(\0132" +
      "\031.DrateRaIM.ZHIMLightUser\022\014\n\004opid\030\004 \001(\004" +
      "\022\024\n\ttimestamp\030\005 \001(\004:\0010\022\023\n\013oneClickCmd\030\006 " +
      "\001(\005BI\n#com.dratera.improtocol.proto.gro" +
      "upB\"ZHGroupMuteChangeNotificationProto"
    };
    // Callback run once the descriptor is built: it stores the file descriptor, takes the first
    // message type as this message's descriptor and sets up the accessor table. Returning null
    // means there is no extension registry to supply.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_DrateRaIM_ZHGroupMuteChangeNotification_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // These are camel-case field names, from which reflection finds getGroupId, setGroupId,
          // getAddedList and so on, so their order and spelling must follow the field order.
          internal_static_DrateRaIM_ZHGroupMuteChangeNotification_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHGroupMuteChangeNotification_descriptor,
              new java.lang.String[] { "GroupId", "Added", "Removed", "Opid", "Timestamp", "OneClickCmd", });
          return null;
        }
      };
    // The dependency array supplies ZHIMLightUserProto's descriptor so the nested user type
    // resolves, which causes that class to be initialized first.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          ZHIMLightUserProto.getDescriptor(),
        }, assigner);
  }
}
