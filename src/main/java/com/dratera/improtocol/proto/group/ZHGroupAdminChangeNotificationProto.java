/*
 * Carries one notification about admin changes in a group: a required group id, two lists of
 * lightweight user records (admins added and admins removed), an optional operator id and an
 * optional timestamp. Incoming bytes go through the static parseFrom methods to PARSER, which runs
 * the private stream constructor; it reads tags until the input ends and then freezes the lists.
 * Outgoing bytes come from writeTo, which sizes the whole tree through getSerializedSize before
 * writing. A Builder collects fields under its own presence bits, and buildPartial maps those bits
 * onto the message's smaller layout. The outer static block builds the descriptor that
 * getDescriptor and the reflection accessor table read.
 */
package com.dratera.improtocol.proto.group;

/**
 * Has only static members: the message class, its read interface, and the descriptor state that
 * the static block at the end fills in. The private constructor on the next line blocks instances.
 */
public final class ZHGroupAdminChangeNotificationProto {
  private ZHGroupAdminChangeNotificationProto() {}
  /**
   * Its body is empty, so nothing is added to the registry; the message type here declares no
   * extension fields to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the immutable message and its Builder, so code that only reads can
   * take either. Singular fields pair a has method for presence with a getter that returns 0 when
   * the field is absent. Repeated fields offer list, indexed and count access, and OrBuilder
   * variants that on a Builder may return live nested builders instead of built messages.
   */
  public interface ZHGroupAdminChangeNotificationOrBuilder
      extends com.google.protobuf.MessageOrBuilder {

    /**
     * groupId is the required field: isInitialized on both the message and the Builder returns
     * false while this is false, and build() then throws.
     */
    boolean hasGroupId();
    long getGroupId();

    /**
     * Lists are never null. An absent field shows up as an empty list with count 0, and nothing
     * separately marks the field as present.
     */
    java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser>
        getAddedList();
    com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser getAdded(int index);
    int getAddedCount();
    java.util.List<? extends com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder>
        getAddedOrBuilderList();
    com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder getAddedOrBuilder(
        int index);

    java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser>
        getRemovedList();
    com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser getRemoved(int index);
    int getRemovedCount();
    java.util.List<? extends com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder>
        getRemovedOrBuilderList();
    com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder getRemovedOrBuilder(
        int index);

    boolean hasOpid();
    long getOpid();

    boolean hasTimestamp();
    long getTimestamp();
  }
  /**
   * Protobuf type {@code DrateRaIM.ZHGroupAdminChangeNotification}
   *
   * <pre>
   *管理员变化通知
   * </pre>
   */
  public static final class ZHGroupAdminChangeNotification extends
      com.google.protobuf.GeneratedMessage
      implements ZHGroupAdminChangeNotificationOrBuilder {
    // Use ZHGroupAdminChangeNotification.newBuilder() to construct.
    private ZHGroupAdminChangeNotification(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      // Only Builder.buildPartial calls this. It copies nothing but the builder's unknown fields;
      // buildPartial assigns each field value and the presence bits right after construction.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used once, by the static block, to make the default instance without reading a builder; its
     * fields get their defaults from initFields straight afterwards.
     */
    private ZHGroupAdminChangeNotification(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared instance with every field at its default and no presence bits set. Builder.mergeFrom
     * compares against it by identity and skips all merging when it is passed in.
     */
    private static final ZHGroupAdminChangeNotification defaultInstance;
    public static ZHGroupAdminChangeNotification getDefaultInstance() {
      return defaultInstance;
    }

    public ZHGroupAdminChangeNotification getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Holds tags the parse loop did not recognize. writeTo and getSerializedSize include them, so
     * those bytes survive a parse-and-write round trip.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private ZHGroupAdminChangeNotification(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Defaults are set before any tag is read, so a field missing from the input keeps 0 or an
      // empty list. In particular, a list with no elements keeps the shared empty list and is
      // never wrapped.
      initFields();
      // Tracks, for this parse only, which list fields have been swapped for a fresh ArrayList:
      // 0x2 for added and 0x4 for removed. These bits are separate from bitField0_, even though
      // 0x2 and 0x4 there mean opid and timestamp.
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag combines field number and wire type as (number << 3) | type. That gives groupId
          // 1<<3|0 = 8, added 2<<3|2 = 18, removed 3<<3|2 = 26, opid 4<<3|0 = 32 and timestamp
          // 5<<3|0 = 40. readTag returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Java matches switch cases by value, so listing default first doesn't shadow the
            // cases below. Any other tag goes into unknownFields. parseUnknownField returns false
            // on an end-group tag, which also stops the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // If groupId appears more than once, the last value read wins, because each occurrence
            // overwrites groupId_ and only sets the same bit again.
            case 8: {
              bitField0_ |= 0x00000001;
              groupId_ = input.readUInt64();
              break;
            }
            // On the first element, the shared empty list from initFields is replaced with a
            // private ArrayList. Later elements are appended in wire order. Each element is a
            // length-delimited nested user record, decoded by that type's own parser.
            case 18: {
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                added_ = new java.util.ArrayList<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser>();
                mutable_bitField0_ |= 0x00000002;
              }
              added_.add(input.readMessage(com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.PARSER, extensionRegistry));
              break;
            }
            case 26: {
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                removed_ = new java.util.ArrayList<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser>();
                mutable_bitField0_ |= 0x00000004;
              }
              removed_.add(input.readMessage(com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.PARSER, extensionRegistry));
              break;
            }
            // In the message, opid's presence bit is 0x2 and timestamp's is 0x4. In the Builder
            // the same fields use 0x8 and 0x10, because there 0x2 and 0x4 mark list ownership.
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
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partly built message to the exception, so
        // Builder.mergeFrom(CodedInputStream, …) can still merge the fields read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are rewrapped as the protobuf exception type, with the partial
        // message attached the same way.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike. Any list made during this parse is wrapped as
        // unmodifiable, and the unknown fields are built, so even the unfinished message carried
        // by an exception has frozen lists.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          added_ = java.util.Collections.unmodifiableList(added_);
        }
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          removed_ = java.util.Collections.unmodifiableList(removed_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Reads the outer class's static descriptor. It is null until the outer static block has run
      // its assigner callback.
      return com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.internal_static_DrateRaIM_ZHGroupAdminChangeNotification_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The reflection paths of the base message class use this table.
      // ensureFieldAccessorsInitialized binds the names "GroupId", "Added" and so on to the
      // matching methods of this class and its Builder on first use.
      return com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.internal_static_DrateRaIM_ZHGroupAdminChangeNotification_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification.class, com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification.Builder.class);
    }

    /**
     * All static parseFrom and parseDelimitedFrom methods go through this object. parsePartialFrom
     * only runs the stream constructor. The library's parseFrom methods call it and then reject a
     * result whose isInitialized is false, such as one without groupId.
     */
    public static com.google.protobuf.Parser<ZHGroupAdminChangeNotification> PARSER =
        new com.google.protobuf.AbstractParser<ZHGroupAdminChangeNotification>() {
      public ZHGroupAdminChangeNotification parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new ZHGroupAdminChangeNotification(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<ZHGroupAdminChangeNotification> getParserForType() {
      return PARSER;
    }

    /**
     * Message presence bits: 0x1 groupId, 0x2 opid, 0x4 timestamp. Lists have no bit here; they
     * count as present when they are non-empty.
     */
    private int bitField0_;
    public static final int GROUPID_FIELD_NUMBER = 1;
    private long groupId_;
    /**
     * <pre>
     * 群id

     * </pre>
     *
     * <code>required uint64 groupId = 1;</code>
     */
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     * 群id

     * </pre>
     *
     * <code>required uint64 groupId = 1;</code>
     */
    public long getGroupId() {
      // Returns 0 both when groupId was never set and when it was set to 0; only hasGroupId tells
      // the two apart.
      return groupId_;
    }

    public static final int ADDED_FIELD_NUMBER = 2;
    /**
     * Holds the shared empty list, a list the parse constructor made unmodifiable, or the list
     * handed over by Builder.buildPartial. It is not reassigned after construction.
     */
    private java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> added_;
    /**
     * <pre>
     * 用户信息，用于添加admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
     */
    public java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> getAddedList() {
      // Returns the stored list without copying, so each call sees the same list object.
      return added_;
    }
    /**
     * <pre>
     * 用户信息，用于添加admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
     */
    public java.util.List<? extends com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder>
        getAddedOrBuilderList() {
      return added_;
    }
    /**
     * <pre>
     * 用户信息，用于添加admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
     */
    public int getAddedCount() {
      // 0 when the input had no tag-18 entries, because initFields leaves the shared empty list in
      // place.
      return added_.size();
    }
    /**
     * <pre>
     * 用户信息，用于添加admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
     */
    public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser getAdded(int index) {
      // Follows List.get: an index outside 0 to getAddedCount()-1 throws
      // IndexOutOfBoundsException.
      return added_.get(index);
    }
    /**
     * <pre>
     * 用户信息，用于添加admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
     */
    public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder getAddedOrBuilder(
        int index) {
      // On the message this returns the built element itself, because a built message also
      // implements the OrBuilder interface.
      return added_.get(index);
    }

    public static final int REMOVED_FIELD_NUMBER = 3;
    /**
     * Has the same lifecycle as added_, filled from tag 26 instead of tag 18.
     */
    private java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> removed_;
    /**
     * <pre>
     * 用户信息，用于删除admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
     */
    public java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> getRemovedList() {
      return removed_;
    }
    /**
     * <pre>
     * 用户信息，用于删除admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
     */
    public java.util.List<? extends com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder>
        getRemovedOrBuilderList() {
      return removed_;
    }
    /**
     * <pre>
     * 用户信息，用于删除admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
     */
    public int getRemovedCount() {
      return removed_.size();
    }
    /**
     * <pre>
     * 用户信息，用于删除admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
     */
    public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser getRemoved(int index) {
      return removed_.get(index);
    }
    /**
     * <pre>
     * 用户信息，用于删除admin时
     * </pre>
     *
     * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
     */
    public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder getRemovedOrBuilder(
        int index) {
      return removed_.get(index);
    }

    public static final int OPID_FIELD_NUMBER = 4;
    private long opid_;
    /**
     * <pre>
     * 操作admin的用户
     * </pre>
     *
     * <code>optional uint64 opid = 4;</code>
     */
    public boolean hasOpid() {
      // Checks bit 0x2. The Builder keeps opid's presence in 0x8, and buildPartial moves it
      // across.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     * 操作admin的用户
     * </pre>
     *
     * <code>optional uint64 opid = 4;</code>
     */
    public long getOpid() {
      return opid_;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    private long timestamp_;
    /**
     * <pre>
     * 操作时间
     * </pre>
     *
     * <code>optional uint64 timestamp = 5;</code>
     */
    public boolean hasTimestamp() {
      // Checks bit 0x4; the Builder's timestamp bit 0x10 is moved here by buildPartial.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     * 操作时间
     * </pre>
     *
     * <code>optional uint64 timestamp = 5;</code>
     */
    public long getTimestamp() {
      return timestamp_;
    }

    /**
     * Called by the parse constructor before reading and by the static block for the default
     * instance. Messages made from a Builder skip it, because buildPartial assigns every field
     * directly.
     */
    private void initFields() {
      groupId_ = 0L;
      added_ = java.util.Collections.emptyList();
      removed_ = java.util.Collections.emptyList();
      opid_ = 0L;
      timestamp_ = 0L;
    }
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true. A cached answer stays
     * valid because a message's fields do not change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Checks groupId first, then asks every nested user record in both lists for its own
      // isInitialized. One failing element marks the whole message uninitialized.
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
      // The result is discarded. The call makes sure that this message's size, and through it
      // every nested message's size, is computed and memoized before writeMessage needs those
      // lengths for its length prefixes.
      getSerializedSize();
      // Fields are written in field-number order. A scalar is written only when its presence bit
      // is set, so an opid set explicitly to 0 is still written while an unset one is skipped.
      // Each list element is written as its own tagged entry, and an empty list writes nothing.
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
      // Unknown fields come last, after all known fields, and are written back exactly as they
      // were collected during the parse.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed. Caching works only because the fields are fixed once the message
     * exists.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Counts tag bytes plus varint bytes. For groupId = 300 the tag 8 takes 1 byte and 300
        // takes 2 varint bytes, since it needs 9 bits and each byte carries 7, so the field adds
        // 3.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, groupId_);
      }
      for (int i = 0; i < added_.size(); i++) {
        // Each element adds its tag, a varint length prefix and its own encoded size. A 10-byte
        // nested record costs 1 + 1 + 10 = 12 bytes.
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
      // Unknown fields are added last to match the order writeTo uses, so the memoized total
      // equals the bytes actually written.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Java serialization goes through the superclass's replacement object, which holds the
      // message in its protobuf byte form rather than its Java fields.
      return super.writeReplace();
    }

    /**
     * Every overload from here to the delimited and CodedInputStream variants forwards to PARSER.
     * Through the library parser, each one throws when the decoded message lacks groupId or a
     * nested record is uninitialized.
     */
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then that many bytes, so several messages can share
     * one stream. The library returns null when the stream is already at its end.
     */
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype through the typed mergeFrom. Merging the default instance returns an
     * empty builder at once.
     */
    public static Builder newBuilder(com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The new builder shares the message's immutable lists until its first mutation copies them.
     */
    public Builder toBuilder() { return newBuilder(this); }

    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      // The parent is used when this builder is nested inside another builder: changes here mark
      // the parent dirty through onChanged.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code DrateRaIM.ZHGroupAdminChangeNotification}
     *
     * <pre>
     *管理员变化通知
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotificationOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.internal_static_DrateRaIM_ZHGroupAdminChangeNotification_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.internal_static_DrateRaIM_ZHGroupAdminChangeNotification_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification.class, com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification.Builder.class);
      }

      // Construct using com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification.newBuilder()
      private Builder() {
        // Runs with no parent, so onChanged has no one to notify.
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // When the library's static flag is set, both lists get a RepeatedFieldBuilder right away,
        // and all list methods take their builder branch from the start.
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getAddedFieldBuilder();
          getRemovedFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      public Builder clear() {
        // Builder presence bits: 0x1 groupId, 0x2 added_ is a privately owned ArrayList, 0x4
        // removed_ is privately owned, 0x8 opid, 0x10 timestamp.
        super.clear();
        groupId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        // A list builder that already exists is cleared in place rather than dropped, so element
        // builders already handed out stay attached to this builder.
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
        return this;
      }

      public Builder clone() {
        // Copies through buildPartial, which skips the required-field check, so even a builder
        // without groupId can be cloned.
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.internal_static_DrateRaIM_ZHGroupAdminChangeNotification_descriptor;
      }

      public com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification getDefaultInstanceForType() {
        return com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification.getDefaultInstance();
      }

      public com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification build() {
        com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification result = buildPartial();
        // Throws when groupId is unset or any nested user record in either list fails its own
        // isInitialized check. buildPartial is the variant that accepts such a message.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification buildPartial() {
        com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification result = new com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification(this);
        // Maps the Builder's bits onto the message layout: 0x1 stays 0x1, 0x8 becomes 0x2 and 0x10
        // becomes 0x4. A builder with groupId and timestamp set (0x11) gives a message with 0x5,
        // and bits 0x2 and 0x4 are never copied because they only mark list ownership.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.groupId_ = groupId_;
        // The list is handed to the message only after it is wrapped as unmodifiable and the
        // ownership bit is cleared. Because of that, the next builder mutation copies it through
        // ensureAddedIsMutable and leaves the built message's list unchanged.
        if (addedBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            added_ = java.util.Collections.unmodifiableList(added_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.added_ = added_;
        } else {
          // With a list builder present, that builder produces the list the message holds.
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
        result.bitField0_ = to_bitField0_;
        // Marks the builder clean so that its next change notifies a parent builder again.
        onBuilt();
        return result;
      }

      public Builder mergeFrom(com.google.protobuf.Message other) {
        // A message of the same type takes the field-by-field path below. Any other Message goes
        // to the reflection-based merge in the superclass.
        if (other instanceof com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification) {
          return mergeFrom((com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification other) {
        // Merge rules: a scalar is copied only when the other message has it, overwriting this
        // builder's value; lists are concatenated, ours first; unknown fields are merged too.
        if (other == com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification.getDefaultInstance()) return this;
        if (other.hasGroupId()) {
          setGroupId(other.getGroupId());
        }
        if (addedBuilder_ == null) {
          if (!other.added_.isEmpty()) {
            // An empty local list simply shares the other message's list and clears the ownership
            // bit, so no copy is made. For example, merging a message with 2 added users into an
            // empty builder shares that list; a later addAdded copies both into a new ArrayList
            // and appends a third.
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
            // An empty list builder is dropped and replaced by the shared list, the same as the
            // branch above. A new list builder is made only when the library flag requires one.
            if (addedBuilder_.isEmpty()) {
              addedBuilder_.dispose();
              addedBuilder_ = null;
              added_ = other.added_;
              bitField0_ = (bitField0_ & ~0x00000002);
              addedBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getAddedFieldBuilder() : null;
            } else {
              // A non-empty list builder keeps its elements and appends the other message's
              // elements after them.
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
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        // Computed fresh on every call with no cache, because a builder's fields can change
        // between calls.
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

      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification parsedMessage = null;
        try {
          // Parses the entire input into a separate message first and then merges it. Repeated
          // scalars therefore follow the last-wins rule inside the input before the merge
          // overwrites this builder's values.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          parsedMessage = (com.dratera.improtocol.proto.group.ZHGroupAdminChangeNotificationProto.ZHGroupAdminChangeNotification) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Runs on failure too: the fields read before the error are merged into this builder,
          // and then the exception is rethrown.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Uses the five-bit layout described in clear: groupId, two list-ownership flags, opid,
       * timestamp.
       */
      private int bitField0_;

      private long groupId_ ;
      /**
       * <pre>
       * 群id

       * </pre>
       *
       * <code>required uint64 groupId = 1;</code>
       */
      public boolean hasGroupId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <pre>
       * 群id

       * </pre>
       *
       * <code>required uint64 groupId = 1;</code>
       */
      public long getGroupId() {
        return groupId_;
      }
      /**
       * <pre>
       * 群id

       * </pre>
       *
       * <code>required uint64 groupId = 1;</code>
       */
      public Builder setGroupId(long value) {
        // Any long is accepted. Field values 2^63 and above show up here as negative longs,
        // because groupId is an unsigned 64-bit field stored in a signed long.
        bitField0_ |= 0x00000001;
        groupId_ = value;
        // Notifies a parent builder, if there is one, that this builder changed.
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 群id

       * </pre>
       *
       * <code>required uint64 groupId = 1;</code>
       */
      public Builder clearGroupId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        groupId_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared empty list. It becomes null once getAddedFieldBuilder takes it over,
       * and from then on every added method uses addedBuilder_ only.
       */
      private java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> added_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write step. When bit 0x2 is clear, the current list may be shared with a built
       * message or with another message's list, so it is copied into a private ArrayList before
       * any change.
       */
      private void ensureAddedIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          added_ = new java.util.ArrayList<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser>(added_);
          bitField0_ |= 0x00000002;
         }
      }

      /**
       * Created lazily by getAddedFieldBuilder and kept for the rest of the builder's life. While
       * it is non-null, each added method takes its delegating branch.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder> addedBuilder_;

      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> getAddedList() {
        if (addedBuilder_ == null) {
          // A read-only view of the current list object. After ensureAddedIsMutable swaps in a
          // copy, a view taken earlier still shows the old list.
          return java.util.Collections.unmodifiableList(added_);
        } else {
          return addedBuilder_.getMessageList();
        }
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public int getAddedCount() {
        if (addedBuilder_ == null) {
          return added_.size();
        } else {
          return addedBuilder_.getCount();
        }
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser getAdded(int index) {
        if (addedBuilder_ == null) {
          return added_.get(index);
        } else {
          return addedBuilder_.getMessage(index);
        }
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder setAdded(
          int index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser value) {
        if (addedBuilder_ == null) {
          // The explicit check is needed because ArrayList itself would store a null element.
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
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder setAdded(
          int index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          // The value builder is built right away, so later changes to builderForValue are not
          // seen here. A builder with unset required fields makes build() throw.
          added_.set(index, builderForValue.build());
          onChanged();
        } else {
          addedBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder addAdded(com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser value) {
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
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder addAdded(
          int index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser value) {
        if (addedBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAddedIsMutable();
          // Follows ArrayList.add(index, value): the index may equal the count, which appends;
          // anything above that throws.
          added_.add(index, value);
          onChanged();
        } else {
          addedBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder addAdded(
          com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          added_.add(builderForValue.build());
          onChanged();
        } else {
          addedBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder addAdded(
          int index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          added_.add(index, builderForValue.build());
          onChanged();
        } else {
          addedBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder addAllAdded(
          java.lang.Iterable<? extends com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> values) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          // The library's inherited addAll helper appends the values into the list this builder
          // now owns.
          super.addAll(values, added_);
          onChanged();
        } else {
          addedBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder clearAdded() {
        if (addedBuilder_ == null) {
          // Goes back to the shared empty list and drops the ownership bit. The next mutation
          // allocates a fresh ArrayList through ensureAddedIsMutable.
          added_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          addedBuilder_.clear();
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public Builder removeAdded(int index) {
        if (addedBuilder_ == null) {
          ensureAddedIsMutable();
          // Follows List.remove(int): later elements shift down by one, and an out-of-range index
          // throws.
          added_.remove(index);
          onChanged();
        } else {
          addedBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder getAddedBuilder(
          int index) {
        // Calling this switches the field to the list-builder form for the rest of the builder's
        // life, so later calls to the other methods take their addedBuilder_ branch.
        return getAddedFieldBuilder().getBuilder(index);
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder getAddedOrBuilder(
          int index) {
        if (addedBuilder_ == null) {
          return added_.get(index);  } else {
          return addedBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public java.util.List<? extends com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder>
           getAddedOrBuilderList() {
        if (addedBuilder_ != null) {
          return addedBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(added_);
        }
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder addAddedBuilder() {
        // Appends an element built from the default user record and returns its live builder.
        // Whatever the caller sets on it appears in the next build, and its required fields are
        // checked when the outer message is built.
        return getAddedFieldBuilder().addBuilder(
            com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.getDefaultInstance());
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder addAddedBuilder(
          int index) {
        return getAddedFieldBuilder().addBuilder(
            index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.getDefaultInstance());
      }
      /**
       * <pre>
       * 用户信息，用于添加admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser added = 2;</code>
       */
      public java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder>
           getAddedBuilderList() {
        // Also switches the field to the list-builder form. The returned builders are live, so
        // edits to them reach this builder.
        return getAddedFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
          getAddedFieldBuilder() {
        if (addedBuilder_ == null) {
          // Passes the current list together with its ownership flag, so the list builder copies
          // only a list this builder doesn't own. isClean tells it whether a parent still needs to
          // be told about changes.
          addedBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder>(
                  added_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          // Cleared so that the old list can't be read after the list builder has taken over.
          added_ = null;
        }
        return addedBuilder_;
      }

      /**
       * Same copy-on-write scheme as added_, with ownership bit 0x4 and the field builder
       * removedBuilder_.
       */
      private java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> removed_ =
        java.util.Collections.emptyList();
      /**
       * Copies removed_ into a private ArrayList when bit 0x4 is clear; otherwise the list is
       * already owned and is changed in place.
       */
      private void ensureRemovedIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          removed_ = new java.util.ArrayList<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser>(removed_);
          bitField0_ |= 0x00000004;
         }
      }

      /**
       * Created lazily by getRemovedFieldBuilder. Once it exists, every removed method delegates
       * to it.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder> removedBuilder_;

      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> getRemovedList() {
        if (removedBuilder_ == null) {
          // A read-only view of the current list object; it does not follow a later swap made by
          // ensureRemovedIsMutable.
          return java.util.Collections.unmodifiableList(removed_);
        } else {
          return removedBuilder_.getMessageList();
        }
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public int getRemovedCount() {
        if (removedBuilder_ == null) {
          return removed_.size();
        } else {
          return removedBuilder_.getCount();
        }
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser getRemoved(int index) {
        if (removedBuilder_ == null) {
          return removed_.get(index);
        } else {
          return removedBuilder_.getMessage(index);
        }
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public Builder setRemoved(
          int index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser value) {
        if (removedBuilder_ == null) {
          // Explicit null check for the plain-list branch, because ArrayList would accept a null
          // element.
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
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public Builder setRemoved(
          int index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          // The value builder is built right away, so later edits to it don't change the stored
          // element.
          removed_.set(index, builderForValue.build());
          onChanged();
        } else {
          removedBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public Builder addRemoved(com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser value) {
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
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public Builder addRemoved(
          int index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser value) {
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
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public Builder addRemoved(
          com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          removed_.add(builderForValue.build());
          onChanged();
        } else {
          removedBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public Builder addRemoved(
          int index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder builderForValue) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          removed_.add(index, builderForValue.build());
          onChanged();
        } else {
          removedBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public Builder addAllRemoved(
          java.lang.Iterable<? extends com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser> values) {
        if (removedBuilder_ == null) {
          ensureRemovedIsMutable();
          // Appends through the inherited addAll helper, after ownership has been ensured.
          super.addAll(values, removed_);
          onChanged();
        } else {
          removedBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public Builder clearRemoved() {
        if (removedBuilder_ == null) {
          // Goes back to the shared empty list and clears ownership bit 0x4; the next mutation
          // allocates again.
          removed_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          removedBuilder_.clear();
        }
        return this;
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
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
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder getRemovedBuilder(
          int index) {
        // Switches removed to the list-builder form for the rest of the builder's life.
        return getRemovedFieldBuilder().getBuilder(index);
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder getRemovedOrBuilder(
          int index) {
        if (removedBuilder_ == null) {
          return removed_.get(index);  } else {
          return removedBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public java.util.List<? extends com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder>
           getRemovedOrBuilderList() {
        if (removedBuilder_ != null) {
          return removedBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(removed_);
        }
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder addRemovedBuilder() {
        // Appends a default user record and returns its live builder for the caller to fill in.
        return getRemovedFieldBuilder().addBuilder(
            com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.getDefaultInstance());
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder addRemovedBuilder(
          int index) {
        return getRemovedFieldBuilder().addBuilder(
            index, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.getDefaultInstance());
      }
      /**
       * <pre>
       * 用户信息，用于删除admin时
       * </pre>
       *
       * <code>repeated .DrateRaIM.ZHIMLightUser removed = 3;</code>
       */
      public java.util.List<com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder>
           getRemovedBuilderList() {
        return getRemovedFieldBuilder().getBuilderList();
      }
      private com.google.protobuf.RepeatedFieldBuilder<
          com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder> 
          getRemovedFieldBuilder() {
        if (removedBuilder_ == null) {
          // Hands over removed_ along with its ownership flag, then nulls the field so that only
          // the list builder holds the elements.
          removedBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser.Builder, com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUserOrBuilder>(
                  removed_,
                  ((bitField0_ & 0x00000004) == 0x00000004),
                  getParentForChildren(),
                  isClean());
          removed_ = null;
        }
        return removedBuilder_;
      }

      /**
       * Presence is kept in Builder bit 0x8, and buildPartial moves it to the message's bit 0x2.
       */
      private long opid_ ;
      /**
       * <pre>
       * 操作admin的用户
       * </pre>
       *
       * <code>optional uint64 opid = 4;</code>
       */
      public boolean hasOpid() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <pre>
       * 操作admin的用户
       * </pre>
       *
       * <code>optional uint64 opid = 4;</code>
       */
      public long getOpid() {
        return opid_;
      }
      /**
       * <pre>
       * 操作admin的用户
       * </pre>
       *
       * <code>optional uint64 opid = 4;</code>
       */
      public Builder setOpid(long value) {
        // Setting 0 still sets the bit, so the field is written out even though its value equals
        // the default.
        bitField0_ |= 0x00000008;
        opid_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 操作admin的用户
       * </pre>
       *
       * <code>optional uint64 opid = 4;</code>
       */
      public Builder clearOpid() {
        // Clears both the bit and the value, so hasOpid reports false and the field is left out of
        // the next build's output.
        bitField0_ = (bitField0_ & ~0x00000008);
        opid_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Presence is kept in Builder bit 0x10, which buildPartial maps to the message's bit 0x4.
       */
      private long timestamp_ ;
      /**
       * <pre>
       * 操作时间
       * </pre>
       *
       * <code>optional uint64 timestamp = 5;</code>
       */
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <pre>
       * 操作时间
       * </pre>
       *
       * <code>optional uint64 timestamp = 5;</code>
       */
      public long getTimestamp() {
        return timestamp_;
      }
      /**
       * <pre>
       * 操作时间
       * </pre>
       *
       * <code>optional uint64 timestamp = 5;</code>
       */
      public Builder setTimestamp(long value) {
        // The value is stored as given. Its units and epoch are not set here.
        bitField0_ |= 0x00000010;
        timestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 操作时间
       * </pre>
       *
       * <code>optional uint64 timestamp = 5;</code>
       */
      public Builder clearTimestamp() {
        // Clears bit 0x10 and resets the value to 0.
        bitField0_ = (bitField0_ & ~0x00000010);
        timestamp_ = 0L;
        onChanged();
        return this;
      }
    }

    static {
      // The default instance skips the builder and the parse paths entirely; initFields gives it
      // zero scalars, empty lists and no presence bits.
      defaultInstance = new ZHGroupAdminChangeNotification(true);
      defaultInstance.initFields();
    }
  }


  /**
   * Null until the static block's assigner runs. Both getDescriptor methods and both
   * internalGetFieldAccessorTable methods read these fields.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_DrateRaIM_ZHGroupAdminChangeNotification_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_DrateRaIM_ZHGroupAdminChangeNotification_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema for this file, kept as escaped string pieces that
    // internalBuildGeneratedFileFrom parses into a FileDescriptor. The order of the fields it
    // declares is the order the accessor name array below must follow.
    java.lang.String[] descriptorData = {
      "\n0GroupServer/ZHGroupAdminChangeNotific" +
      "ation.proto\022\nDrateRaIM\032\034Elements/ZHIMLi" +
      "ghtUser.proto\"\253\001\n\036ZHGroupAdminChangeNoti" +
      "fication\022\017\n\007groupId\030\001 \002(\004\022(\n\005added\030\002 \003(" +
      "\0132\031.DrateRaIM.ZHIMLightUser\022*\n\007removed\030" +
      "\003 \003(\0132\031.DrateRaIM.ZHIMLightUser\022\014\n\004opid" +
      "\030\004 \001(\004\022\024\n\ttimestamp\030\005 \001(\004:\0010BJ\n#com.zhi" +
      "sland.improtocol.proto.groupB#ZHGroupAdm" +
      "inChangeNotificationProto"
    };
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          // Runs once the file descriptor is built. It stores the root, takes the first message
          // type as this message's descriptor, and binds the accessor names in field-number order.
          descriptor = root;
          internal_static_DrateRaIM_ZHGroupAdminChangeNotification_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_DrateRaIM_ZHGroupAdminChangeNotification_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHGroupAdminChangeNotification_descriptor,
              new java.lang.String[] { "GroupId", "Added", "Removed", "Opid", "Timestamp", });
          // Returning null means no extension registry needs filling for this file.
          return null;
        }
      };
    // The user-record file's descriptor is passed in as a dependency, which loads that class first
    // so the nested list element type can be resolved while this schema is built.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.dratera.improtocol.proto.ZHIMLightUserProto.getDescriptor(),
        }, assigner);
  }
}
