/*
 * Holds the wire-format message for a request that names a group by a uint64 id and lists uint64
 * ids added and removed, with an immutable message class, its mutable Builder, and the descriptor
 * setup both of them read. Bytes go through PARSER into the private stream constructor, which
 * fills the fields and freezes the lists. Values set on a Builder go through buildPartial into a
 * new message and leave again through writeTo. The message and the Builder each keep a bitField0_
 * integer for presence and list ownership. The descriptor and accessor table are filled by the
 * static block at the end, which runs when this outer class is first loaded.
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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class that cannot be instantiated; it owns the file descriptor and the accessor table
 * that the message and its Builder share.
 */
public final class ZHSetGroupAdminRequestProto {
  private ZHSetGroupAdminRequestProto() {}
  /**
   * The body is empty, so calling this adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so code can read either one through a
   * single type.
   */
  public interface ZHSetGroupAdminRequestOrBuilder
      extends MessageOrBuilder {
    
    // required uint64 groupId = 1;
    boolean hasGroupId();
    long getGroupId();
    
    // repeated uint64 added = 2;
    java.util.List<Long> getAddedList();
    int getAddedCount();
    long getAdded(int index);
    
    // repeated uint64 removed = 3;
    java.util.List<Long> getRemovedList();
    int getRemovedCount();
    long getRemoved(int index);
  }
  /**
   * Immutable once built: fields are written only by the constructors and by Builder.buildPartial,
   * and each list it holds is unmodifiable or the empty list.
   */
  public static final class ZHSetGroupAdminRequest extends
      GeneratedMessage
      implements ZHSetGroupAdminRequestOrBuilder {
    // Use ZHSetGroupAdminRequest.newBuilder() to construct.
    private ZHSetGroupAdminRequest(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // Unknown fields collected by the builder are carried into the message so that writeTo emits
      // them again.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; its fields are set afterwards by initFields in the
     * static block.
     */
    private ZHSetGroupAdminRequest(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * Shared instance with groupId 0, no presence bit and empty lists; Builder.mergeFrom compares
     * against it by identity to skip work.
     */
    private static final ZHSetGroupAdminRequest defaultInstance;
    public static ZHSetGroupAdminRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public ZHSetGroupAdminRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Fields with tags this class does not know, kept so that a parse and write round trip does
     * not drop them.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private ZHSetGroupAdminRequest(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from defaults, so fields absent from the input read as 0 and as empty lists.
      initFields();
      // Bit 0x2 set means added_ is a fresh ArrayList owned by this parse, and 0x4 means the same
      // for removed_; these bits are separate from bitField0_, which records only whether groupId
      // is present.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is fieldNumber << 3 | wireType; readTag returns 0 at the end of input, which
          // ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Stores the field in unknownFields; a false return, as for an end-group tag, stops
              // the loop.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0). If groupId appears more than once,
            // the last value wins.
            case 8: {
              bitField0_ |= 0x00000001;
              groupId_ = input.readUInt64();
              break;
            }
            case 16: {
              // Tag 16 is field 2 sent as a single varint. The list is allocated on the first
              // element, replacing the shared empty list from initFields, which cannot be added
              // to.
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                added_ = new ArrayList<Long>();
                mutable_bitField0_ |= 0x00000002;
              }
              added_.add(input.readUInt64());
              break;
            }
            case 18: {
              // Tag 18 is field 2 with wire type 2, the packed form: a byte length followed by
              // varints back to back. pushLimit bounds reads to that length; for example, length 3
              // with bytes 05 AC 02 yields 5 and then 300.
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              // A zero-length packed run allocates nothing, so added_ stays the empty list.
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002) && input.getBytesUntilLimit() > 0) {
                added_ = new ArrayList<Long>();
                mutable_bitField0_ |= 0x00000002;
              }
              while (input.getBytesUntilLimit() > 0) {
                added_.add(input.readUInt64());
              }
              // Restores the outer limit so parsing continues after the packed run.
              input.popLimit(limit);
              break;
            }
            // Tag 24 is field 3 sent as one varint, handled like tag 16.
            case 24: {
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                removed_ = new ArrayList<Long>();
                mutable_bitField0_ |= 0x00000004;
              }
              removed_.add(input.readUInt64());
              break;
            }
            // Tag 26 is field 3 in packed form, handled like tag 18.
            case 26: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004) && input.getBytesUntilLimit() > 0) {
                removed_ = new ArrayList<Long>();
                mutable_bitField0_ |= 0x00000004;
              }
              while (input.getBytesUntilLimit() > 0) {
                removed_.add(input.readUInt64());
              }
              input.popLimit(limit);
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so callers such as Builder.mergeFrom can keep what
        // was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are rewrapped, so callers see every failure as
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on failure too, so the lists of a partial message are also frozen; only lists this
        // parse allocated need wrapping.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          added_ = Collections.unmodifiableList(added_);
        }
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          removed_ = Collections.unmodifiableList(removed_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ZHSetGroupAdminRequestProto.internal_static_DrateRaIM_ZHSetGroupAdminRequest_descriptor;
    }
    
    /**
     * Binds the reflection accessors to this class and Builder; the table is resolved on first
     * use.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ZHSetGroupAdminRequestProto.internal_static_DrateRaIM_ZHSetGroupAdminRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ZHSetGroupAdminRequest.class, Builder.class);
    }
    
    /**
     * Each parseFrom and parseDelimitedFrom below goes through this parser. parsePartialFrom does
     * not check the required groupId, while the AbstractParser parseFrom helpers do and throw when
     * it is missing.
     */
    public static Parser<ZHSetGroupAdminRequest> PARSER =
        new AbstractParser<ZHSetGroupAdminRequest>() {
      public ZHSetGroupAdminRequest parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ZHSetGroupAdminRequest(input, extensionRegistry);
      }
    };
    
    @Override
    public Parser<ZHSetGroupAdminRequest> getParserForType() {
      return PARSER;
    }
    
    /**
     * Bit 0x1 is set when groupId was present on the wire.
     */
    private int bitField0_;
    // required uint64 groupId = 1;
    public static final int GROUPID_FIELD_NUMBER = 1;
    private long groupId_;
    /**
     * Tells an explicit 0 apart from an absent groupId, since both read as 0 from getGroupId.
     */
    public boolean hasGroupId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getGroupId() {
      return groupId_;
    }
    
    // repeated uint64 added = 2;
    public static final int ADDED_FIELD_NUMBER = 2;
    private java.util.List<Long> added_;
    public java.util.List<Long>
        getAddedList() {
      // Returns the stored list itself; it is unmodifiable or the empty list, so callers cannot
      // change the message through it.
      return added_;
    }
    public int getAddedCount() {
      return added_.size();
    }
    public long getAdded(int index) {
      return added_.get(index);
    }
    
    // repeated uint64 removed = 3;
    public static final int REMOVED_FIELD_NUMBER = 3;
    private java.util.List<Long> removed_;
    public java.util.List<Long>
        getRemovedList() {
      return removed_;
    }
    public int getRemovedCount() {
      return removed_.size();
    }
    public long getRemoved(int index) {
      return removed_.get(index);
    }
    
    private void initFields() {
      groupId_ = 0L;
      added_ = Collections.emptyList();
      removed_ = Collections.emptyList();
    }
    /**
     * Cache with three states: -1 not yet checked, 0 groupId missing, 1 complete. Checking once is
     * enough because the message never changes.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      // groupId is the only required field; the lists may be empty.
      if (!hasGroupId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the size before any bytes are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, groupId_);
      }
      // Each element is written with its own tag, in non-packed form, although the parser accepts
      // both forms.
      for (int i = 0; i < added_.size(); i++) {
        output.writeUInt64(2, added_.get(i));
      }
      for (int i = 0; i < removed_.size(); i++) {
        output.writeUInt64(3, removed_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed; because the message is immutable, the first result stays valid.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Tag byte plus the varint of the value; for example, groupId 300 takes 1 + 2 = 3 bytes.
        size += CodedOutputStream.computeUInt64Size(1, groupId_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < added_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(added_.get(i));
        }
        size += dataSize;
        // One tag byte per element, because field numbers below 16 fit in a single tag byte. For
        // added = [5, 300] the data is 1 + 2 bytes plus 2 tag bytes, 5 bytes in all.
        size += 1 * getAddedList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < removed_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(removed_.get(i));
        }
        size += dataSize;
        size += 1 * getRemovedList().size();
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    /**
     * Hands Java serialization to GeneratedMessage.writeReplace.
     */
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * The ByteString, byte-array and stream overloads all defer to PARSER; the delimited ones
     * first read a varint length prefix.
     */
    public static ZHSetGroupAdminRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHSetGroupAdminRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHSetGroupAdminRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHSetGroupAdminRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHSetGroupAdminRequest parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static ZHSetGroupAdminRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ZHSetGroupAdminRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ZHSetGroupAdminRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHSetGroupAdminRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static ZHSetGroupAdminRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * Every builder entry point goes through create(); toBuilder copies this message's fields in
     * through mergeFrom.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ZHSetGroupAdminRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used by the library for builders nested under a parent, which it notifies of changes through
     * onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart. Here bit 0x1 marks groupId as set, while bits 0x2 and 0x4 mean the
     * builder owns a private ArrayList for added_ or removed_; they do not mean presence.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements ZHSetGroupAdminRequestOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return ZHSetGroupAdminRequestProto.internal_static_DrateRaIM_ZHSetGroupAdminRequest_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ZHSetGroupAdminRequestProto.internal_static_DrateRaIM_ZHSetGroupAdminRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ZHSetGroupAdminRequest.class, Builder.class);
      }
      
      // Construct using com.dratera.improtocol.proto.group.ZHSetGroupAdminRequestProto.ZHSetGroupAdminRequest.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The body is empty, so neither constructor does more than its super call.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field and ownership bit; the lists fall back to the shared empty list, so the
       * next add creates a new ArrayList.
       */
      public Builder clear() {
        super.clear();
        groupId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        added_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        removed_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      public Builder clone() {
        // Copies by building a partial message and merging it into a fresh builder, so a builder
        // without groupId can still be cloned. buildPartial freezes this builder's lists, so both
        // builders copy them on their next edit.
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return ZHSetGroupAdminRequestProto.internal_static_DrateRaIM_ZHSetGroupAdminRequest_descriptor;
      }
      
      public ZHSetGroupAdminRequest getDefaultInstanceForType() {
        return ZHSetGroupAdminRequest.getDefaultInstance();
      }
      
      /**
       * Throws UninitializedMessageException when groupId was never set; buildPartial skips that
       * check.
       */
      public ZHSetGroupAdminRequest build() {
        ZHSetGroupAdminRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      public ZHSetGroupAdminRequest buildPartial() {
        ZHSetGroupAdminRequest result = new ZHSetGroupAdminRequest(this);
        // Only the groupId presence bit is carried over; the ownership bits have no meaning on a
        // message.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.groupId_ = groupId_;
        // Freezes the list and drops ownership, so the message and this builder share one
        // unmodifiable list, and a later builder edit copies it first instead of changing the
        // built message.
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          added_ = Collections.unmodifiableList(added_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.added_ = added_;
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          removed_ = Collections.unmodifiableList(removed_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.removed_ = removed_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * Takes the typed path for the same message type; other message types go through
       * reflection-based merging in the superclass.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof ZHSetGroupAdminRequest) {
          return mergeFrom((ZHSetGroupAdminRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(ZHSetGroupAdminRequest other) {
        // Identity check against the default instance, which has nothing to merge.
        if (other == ZHSetGroupAdminRequest.getDefaultInstance()) return this;
        // A set groupId in other overwrites this one; an absent one leaves this one unchanged.
        if (other.hasGroupId()) {
          setGroupId(other.getGroupId());
        }
        // Lists are appended, not replaced. If this list is empty, other's unmodifiable list is
        // shared and ownership cleared; otherwise the list is made private and other's items go on
        // the end, so [1] merged with [2, 3] gives [1, 2, 3].
        if (!other.added_.isEmpty()) {
          if (added_.isEmpty()) {
            added_ = other.added_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureAddedIsMutable();
            added_.addAll(other.added_);
          }
          onChanged();
        }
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
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same rule as the message's isInitialized, but recomputed on every call because a builder
       * can change.
       */
      public final boolean isInitialized() {
        if (!hasGroupId()) {
          
          return false;
        }
        return true;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Whatever was parsed, including a partial message from a failed parse, is merged into
        // this builder in finally before the error is rethrown, so fields read before the error
        // stay merged.
        ZHSetGroupAdminRequest parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ZHSetGroupAdminRequest) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;
      
      // required uint64 groupId = 1;
      private long groupId_ ;
      public boolean hasGroupId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getGroupId() {
        return groupId_;
      }
      public Builder setGroupId(long value) {
        bitField0_ |= 0x00000001;
        groupId_ = value;
        onChanged();
        return this;
      }
      public Builder clearGroupId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        groupId_ = 0L;
        onChanged();
        return this;
      }
      
      // repeated uint64 added = 2;
      private java.util.List<Long> added_ = Collections.emptyList();
      /**
       * Copy-on-write: the first time this builder changes the list, a shared or empty list is
       * replaced with a private ArrayList copy, and bit 0x2 records the ownership.
       */
      private void ensureAddedIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          added_ = new ArrayList<Long>(added_);
          bitField0_ |= 0x00000002;
         }
      }
      public java.util.List<Long>
          getAddedList() {
        // The unmodifiable wrapper stops callers from changing the list without going through
        // ensureAddedIsMutable.
        return java.util.Collections.unmodifiableList(added_);
      }
      public int getAddedCount() {
        return added_.size();
      }
      public long getAdded(int index) {
        return added_.get(index);
      }
      /**
       * Replaces an existing position; index must be between 0 and getAddedCount() - 1, or the
       * list throws IndexOutOfBoundsException.
       */
      public Builder setAdded(
          int index, long value) {
        ensureAddedIsMutable();
        added_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addAdded(long value) {
        ensureAddedIsMutable();
        added_.add(value);
        onChanged();
        return this;
      }
      /**
       * Takes ownership of the list before GeneratedMessage.Builder.addAll appends the values.
       */
      public Builder addAllAdded(
          Iterable<? extends Long> values) {
        ensureAddedIsMutable();
        super.addAll(values, added_);
        onChanged();
        return this;
      }
      /**
       * Switches back to the shared empty list instead of clearing in place, so a list already
       * handed to a built message stays intact.
       */
      public Builder clearAdded() {
        added_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
      }
      
      // repeated uint64 removed = 3;
      private java.util.List<Long> removed_ = Collections.emptyList();
      /**
       * Same copy-on-write rule as ensureAddedIsMutable, using bit 0x4.
       */
      private void ensureRemovedIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          removed_ = new ArrayList<Long>(removed_);
          bitField0_ |= 0x00000004;
         }
      }
      public java.util.List<Long>
          getRemovedList() {
        return java.util.Collections.unmodifiableList(removed_);
      }
      public int getRemovedCount() {
        return removed_.size();
      }
      public long getRemoved(int index) {
        return removed_.get(index);
      }
      /**
       * The removed accessors below follow the same ownership and index rules as their added
       * counterparts.
       */
      public Builder setRemoved(
          int index, long value) {
        ensureRemovedIsMutable();
        removed_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addRemoved(long value) {
        ensureRemovedIsMutable();
        removed_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllRemoved(
          Iterable<? extends Long> values) {
        ensureRemovedIsMutable();
        super.addAll(values, removed_);
        onChanged();
        return this;
      }
      public Builder clearRemoved() {
        removed_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:DrateRaIM.ZHSetGroupAdminRequest)
    }
    
    static {
      // Built with the noInit constructor and then given defaults, so it has empty lists and no
      // groupId bit.
      defaultInstance = new ZHSetGroupAdminRequest(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:DrateRaIM.ZHSetGroupAdminRequest)
  }
  
  /**
   * Set once by the assigner in the static block below, then read by getDescriptor and by
   * internalGetFieldAccessorTable.
   */
  private static Descriptors.Descriptor
    internal_static_DrateRaIM_ZHSetGroupAdminRequest_descriptor;
  private static 
    GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHSetGroupAdminRequest_fieldAccessorTable;
  
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor, split into string pieces that are joined at class load.
    String[] descriptorData = {
      "\n(GroupServer/ZHSetGroupAdminRequest.pro" +
      "to\022\nDrateRaIM\"I\n\026ZHSetGroupAdminRequest\022" +
      "\017\n\007groupId\030\001 \002(\004\022\r\n\005added\030\002 \003(\004\022\017\n\007remov" +
      "ed\030\003 \003(\004BB\n#com.dratera.improtocol.prot" +
      "o.groupB\033ZHSetGroupAdminRequestProto"
    };
    // Called once the file descriptor is built, to store it and to derive the message descriptor
    // and accessor table.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 picks the first message type declared in the file.
          internal_static_DrateRaIM_ZHSetGroupAdminRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The table uses these camel-case field names to find the matching get, set, has and
          // clear methods by reflection.
          internal_static_DrateRaIM_ZHSetGroupAdminRequest_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHSetGroupAdminRequest_descriptor,
              new String[] { "GroupId", "Added", "Removed", });
          // Returns no extension registry.
          return null;
        }
      };
    // Builds the descriptor with no dependency files and then calls the assigner.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
