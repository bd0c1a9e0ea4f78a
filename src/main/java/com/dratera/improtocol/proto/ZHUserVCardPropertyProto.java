/*
 * Defines the ZHUserVCardProperty protocol buffer message, which holds an optional phone string, a
 * repeated list of ZHSupplyDemandLite busTags, and optional sex and authType integers, together
 * with its mutable Builder and the descriptor setup the protobuf runtime uses for reflection.
 * Incoming bytes go through PARSER into a private constructor that reads tags until the input ends
 * and yields an immutable message. Outgoing bytes come from writeTo, which first memoizes sizes
 * and then emits the fields in field-number order. A Builder collects changes, and buildPartial
 * copies them into a new message while translating the builder's presence bits into the message's
 * own bit layout. The outer class's static block builds the file descriptor and the field accessor
 * table that message and builder share.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the message type and its file descriptor; the private constructor keeps it from being
 * instantiated.
 */
public final class ZHUserVCardPropertyProto {
  private ZHUserVCardPropertyProto() {}
  /**
   * The body is empty, so calling this adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so code that only reads fields can
   * accept either one.
   */
  public interface ZHUserVCardPropertyOrBuilder
      extends MessageOrBuilder {

    // optional string phone = 1;
    boolean hasPhone();
    String getPhone();
    ByteString
        getPhoneBytes();

    // repeated .DrateRaIM.ZHSupplyDemandLite busTags = 2;
    List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> 
        getBusTagsList();
    ZHSupplyDemandLiteProto.ZHSupplyDemandLite getBusTags(int index);
    int getBusTagsCount();
    List<? extends ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder> 
        getBusTagsOrBuilderList();
    ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder getBusTagsOrBuilder(
        int index);

    // optional uint32 sex = 4;
    boolean hasSex();
    int getSex();

    // optional int32 authType = 5;
    boolean hasAuthType();
    int getAuthType();
  }
  /**
   * Immutable once constructed: every field is assigned only in a constructor, in initFields, or
   * by buildPartial before the instance is returned, which lets the size and initialization
   * results be memoized.
   */
  public static final class ZHUserVCardProperty extends
      GeneratedMessage
      implements ZHUserVCardPropertyOrBuilder {
    // Use ZHUserVCardProperty.newBuilder() to construct.
    private ZHUserVCardProperty(Builder builder) {
      super(builder);
      // Unknown fields gathered by the builder are kept, so writeTo emits them again unchanged.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for defaultInstance; it skips all field setup, and the static block calls
     * initFields afterwards.
     */
    private ZHUserVCardProperty(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared empty instance returned by getDefaultInstance; Builder.mergeFrom compares against it
     * by identity to skip work.
     */
    private static final ZHUserVCardProperty defaultInstance;
    public static ZHUserVCardProperty getDefaultInstance() {
      return defaultInstance;
    }

    public ZHUserVCardProperty getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parses one message from the stream; any field that does not appear keeps the default set by
     * initFields.
     */
    private ZHUserVCardProperty(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults must be in place before reading, because absent fields are never assigned in the
      // loop.
      initFields();
      // Local flag whose bit 0x2 records that busTags_ has been replaced by a fresh ArrayList, so
      // only then is it wrapped as unmodifiable at the end.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and wire type as (number << 3) | type; readTag returns
          // 0 at the end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags not listed are kept in unknownFields; parseUnknownField returns false on an
            // end-group tag, which also stops the loop.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // 10 = (1 << 3) | 2: field 1 (phone), length-delimited.
            case 10: {
              bitField0_ |= 0x00000001;
              // The raw bytes are stored, and conversion to a String is deferred until getPhone is
              // first called.
              phone_ = input.readBytes();
              break;
            }
            // 18 = (2 << 3) | 2: field 2 (busTags), one length-delimited nested message per
            // occurrence, appended in the order read.
            case 18: {
              // The list starts as the shared immutable empty list from initFields, so a private
              // ArrayList is made on the first entry.
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                busTags_ = new ArrayList<ZHSupplyDemandLiteProto.ZHSupplyDemandLite>();
                mutable_bitField0_ |= 0x00000002;
              }
              busTags_.add(input.readMessage(ZHSupplyDemandLiteProto.ZHSupplyDemandLite.PARSER, extensionRegistry));
              break;
            }
            // 32 = (4 << 3) | 0: field 4 (sex) as a varint; message presence bit 0x2.
            case 32: {
              bitField0_ |= 0x00000002;
              // A uint32 is held in a Java int, so values above 2147483647 read back as negative
              // numbers.
              sex_ = input.readUInt32();
              break;
            }
            // 40 = (5 << 3) | 0: field 5 (authType) as a varint; message presence bit 0x4.
            case 40: {
              bitField0_ |= 0x00000004;
              authType_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so a caller such as Builder.mergeFrom can still merge
        // what was read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O errors are rethrown as InvalidProtocolBufferException, again carrying the
        // partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even a partial message ends up with an
        // unmodifiable list and a built unknown-field set.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          busTags_ = Collections.unmodifiableList(busTags_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ZHUserVCardPropertyProto.internal_static_DrateRaIM_ZHUserVCardProperty_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ZHUserVCardPropertyProto.internal_static_DrateRaIM_ZHUserVCardProperty_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ZHUserVCardProperty.class, Builder.class);
    }

    /**
     * Entry point for every static parseFrom and parseDelimitedFrom overload; parsePartialFrom
     * does not check isInitialized, and the inherited parseFrom methods do that check.
     */
    public static Parser<ZHUserVCardProperty> PARSER =
        new AbstractParser<ZHUserVCardProperty>() {
      public ZHUserVCardProperty parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ZHUserVCardProperty(input, extensionRegistry);
      }
    };

    @Override
    public Parser<ZHUserVCardProperty> getParserForType() {
      return PARSER;
    }

    /**
     * Message presence bits: 0x1 phone, 0x2 sex, 0x4 authType. busTags has no bit here, because an
     * empty list means it is absent.
     */
    private int bitField0_;
    // optional string phone = 1;
    public static final int PHONE_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; each getter converts on demand and caches the form it
     * produces.
     */
    private Object phone_;
    public boolean hasPhone() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * The decoded String replaces the bytes only when they are valid UTF-8, so invalid input keeps
     * its original bytes for getPhoneBytes and for serialization.
     */
    public String getPhone() {
      Object ref = phone_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          phone_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String as UTF-8 once and caches the ByteString, which writeTo and
     * getSerializedSize then reuse.
     */
    public ByteString
        getPhoneBytes() {
      Object ref = phone_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        phone_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // repeated .DrateRaIM.ZHSupplyDemandLite busTags = 2;
    public static final int BUSTAGS_FIELD_NUMBER = 2;
    /**
     * Always unmodifiable, either the empty list or one wrapped by the parser or by buildPartial,
     * so returning it directly from the getters exposes no mutation.
     */
    private List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> busTags_;
    public List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> getBusTagsList() {
      return busTags_;
    }
    /**
     * Each element is its own OrBuilder, so the same list serves both views.
     */
    public List<? extends ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder> 
        getBusTagsOrBuilderList() {
      return busTags_;
    }
    public int getBusTagsCount() {
      return busTags_.size();
    }
    public ZHSupplyDemandLiteProto.ZHSupplyDemandLite getBusTags(int index) {
      return busTags_.get(index);
    }
    public ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder getBusTagsOrBuilder(
        int index) {
      return busTags_.get(index);
    }

    // optional uint32 sex = 4;
    public static final int SEX_FIELD_NUMBER = 4;
    private int sex_;
    public boolean hasSex() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getSex() {
      return sex_;
    }

    // optional int32 authType = 5;
    public static final int AUTHTYPE_FIELD_NUMBER = 5;
    private int authType_;
    public boolean hasAuthType() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getAuthType() {
      return authType_;
    }

    /**
     * Defaults: empty phone, empty tag list, and zero for sex and authType; presence bits are left
     * untouched.
     */
    private void initFields() {
      phone_ = "";
      busTags_ = Collections.emptyList();
      sex_ = 0;
      authType_ = 0;
    }
    /**
     * Cache of isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Only the nested busTags entries are checked; the first one that is not initialized makes
      // the whole message report false.
      for (int i = 0; i < getBusTagsCount(); i++) {
        if (!getBusTags(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the present fields in ascending field-number order, followed by any unknown fields
     * kept from parsing.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the size caches of this message and its nested messages, which writeMessage needs in
      // order to write length prefixes.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getPhoneBytes());
      }
      // Each list entry becomes its own field-2 record; an empty list writes nothing.
      for (int i = 0; i < busTags_.size(); i++) {
        output.writeMessage(2, busTags_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(4, sex_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(5, authType_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Sums tag, length and value sizes once and memoizes the result. For example, phone "123"
     * costs 1 tag + 1 length + 3 bytes = 5, sex 1 costs 2, and a negative authType costs 1 + 10
     * because negative int32 values are sign-extended to a 10-byte varint.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getPhoneBytes());
      }
      for (int i = 0; i < busTags_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, busTags_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(4, sex_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeInt32Size(5, authType_);
      }
      // Unknown fields count too, because writeTo emits them.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Java serialization is handed to the superclass's replacement object rather than writing
      // these fields directly.
      return super.writeReplace();
    }

    /**
     * Each overload differs only in its input source and optional extension registry; all go
     * through PARSER and throw if the parsed message is not initialized.
     */
    public static ZHUserVCardProperty parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHUserVCardProperty parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHUserVCardProperty parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHUserVCardProperty parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHUserVCardProperty parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static ZHUserVCardProperty parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so several messages can be read one after another from
     * one stream.
     */
    public static ZHUserVCardProperty parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ZHUserVCardProperty parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHUserVCardProperty parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static ZHUserVCardProperty parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from a copy of the given message's present fields, list entries and unknown fields.
     */
    public static Builder newBuilder(ZHUserVCardProperty prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Used by the runtime when this message is nested in another builder, so edits here notify the
     * parent.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of the message. busTags lives either in the plain list busTags_ or,
     * after getBusTagsFieldBuilder is called, in busTagsBuilder_, and never in both at once.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements ZHUserVCardPropertyOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return ZHUserVCardPropertyProto.internal_static_DrateRaIM_ZHUserVCardProperty_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ZHUserVCardPropertyProto.internal_static_DrateRaIM_ZHUserVCardProperty_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ZHUserVCardProperty.class, Builder.class);
      }

      // Construct using ZHUserVCardPropertyProto.ZHUserVCardProperty.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * alwaysUseFieldBuilders is a runtime testing switch; when it is set, the nested field
       * builder is created right away.
       */
      private void maybeForceBuilderInitialization() {
        if (ZHUserVCardProperty.alwaysUseFieldBuilders) {
          getBusTagsFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its builder presence bit; when a field
       * builder exists, the tag list is cleared through it instead of being replaced.
       */
      public Builder clear() {
        super.clear();
        phone_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        if (busTagsBuilder_ == null) {
          busTags_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          busTagsBuilder_.clear();
        }
        sex_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        authType_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      /**
       * Copies through buildPartial, so the clone shares the now-immutable tag list until either
       * side writes to it.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return ZHUserVCardPropertyProto.internal_static_DrateRaIM_ZHUserVCardProperty_descriptor;
      }

      public ZHUserVCardProperty getDefaultInstanceForType() {
        return ZHUserVCardProperty.getDefaultInstance();
      }

      /**
       * Like buildPartial, but throws when any nested busTags entry is not initialized.
       */
      public ZHUserVCardProperty build() {
        ZHUserVCardProperty result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Maps builder bits to message bits: 0x1 stays 0x1, 0x4 becomes 0x2 and 0x8 becomes 0x4. For
       * example, with phone and authType set, builder bits 0x9 become message bits 0x5.
       */
      public ZHUserVCardProperty buildPartial() {
        ZHUserVCardProperty result = new ZHUserVCardProperty(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.phone_ = phone_;
        // The list is frozen and its mutable bit cleared, so the built message can share it, and
        // the next edit in this builder copies it first through ensureBusTagsIsMutable.
        if (busTagsBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            busTags_ = Collections.unmodifiableList(busTags_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.busTags_ = busTags_;
        } else {
          // The field builder produces its own list of built messages.
          result.busTags_ = busTagsBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000002;
        }
        result.sex_ = sex_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000004;
        }
        result.authType_ = authType_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Fast path for this same type; other message types are merged field by field by the
       * superclass.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof ZHUserVCardProperty) {
          return mergeFrom((ZHUserVCardProperty)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Present scalar fields overwrite this builder's values, tag lists are concatenated with
       * this builder's entries first, and unknown fields are merged.
       */
      public Builder mergeFrom(ZHUserVCardProperty other) {
        // Merging the shared empty instance changes nothing, so it returns at once.
        if (other == ZHUserVCardProperty.getDefaultInstance()) return this;
        if (other.hasPhone()) {
          bitField0_ |= 0x00000001;
          // Copies the stored form as is, String or ByteString, without converting it.
          phone_ = other.phone_;
          onChanged();
        }
        if (busTagsBuilder_ == null) {
          if (!other.busTags_.isEmpty()) {
            // If this builder has no tags yet, it takes the other message's immutable list without
            // copying; the cleared bit makes any later edit copy it first.
            if (busTags_.isEmpty()) {
              busTags_ = other.busTags_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureBusTagsIsMutable();
              busTags_.addAll(other.busTags_);
            }
            onChanged();
          }
        } else {
          if (!other.busTags_.isEmpty()) {
            // With an empty field builder, the builder is dropped and the other list is adopted
            // directly, avoiding a copy per element.
            if (busTagsBuilder_.isEmpty()) {
              busTagsBuilder_.dispose();
              busTagsBuilder_ = null;
              busTags_ = other.busTags_;
              bitField0_ = (bitField0_ & ~0x00000002);
              busTagsBuilder_ = 
                ZHUserVCardProperty.alwaysUseFieldBuilders ?
                   getBusTagsFieldBuilder() : null;
            } else {
              busTagsBuilder_.addAllMessages(other.busTags_);
            }
          }
        }
        // The setters are used here so the presence bits are set and onChanged is called.
        if (other.hasSex()) {
          setSex(other.getSex());
        }
        if (other.hasAuthType()) {
          setAuthType(other.getAuthType());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not memoized, because the builder's contents can still change.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getBusTagsCount(); i++) {
          if (!getBusTags(i).isInitialized()) {
            return false;
          }
        }
        return true;
      }

      /**
       * Parses a message and merges it into this builder. On a parse error, the fields read before
       * the failure are still merged by the finally block, and then the exception is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ZHUserVCardProperty parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ZHUserVCardProperty) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder presence bits: 0x1 phone, 0x2 means busTags_ is this builder's own ArrayList, 0x4
       * sex, 0x8 authType.
       */
      private int bitField0_;

      // optional string phone = 1;
      private Object phone_ = "";
      public boolean hasPhone() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message's getPhone, this caches the decoded String whether or not the bytes are
       * valid UTF-8.
       */
      public String getPhone() {
        Object ref = phone_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          phone_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPhoneBytes() {
        Object ref = phone_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          phone_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Rejects null; an empty string still counts as present.
       */
      public Builder setPhone(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        phone_ = value;
        onChanged();
        return this;
      }
      public Builder clearPhone() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets to the default instance's value, which initFields sets to "".
        phone_ = getDefaultInstance().getPhone();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without checking UTF-8; getPhone decodes them later.
       */
      public Builder setPhoneBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        phone_ = value;
        onChanged();
        return this;
      }

      // repeated .DrateRaIM.ZHSupplyDemandLite busTags = 2;
      private List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> busTags_ =
        Collections.emptyList();
      /**
       * Copy-on-write: while bit 0x2 is clear, busTags_ may be a list shared with a built message,
       * so it is copied into a new ArrayList before any change.
       */
      private void ensureBusTagsIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          busTags_ = new ArrayList<ZHSupplyDemandLiteProto.ZHSupplyDemandLite>(busTags_);
          bitField0_ |= 0x00000002;
         }
      }

      /**
       * Created lazily by getBusTagsFieldBuilder; while it is non-null, busTags_ is null and every
       * list operation must go through it.
       */
      private RepeatedFieldBuilder<
          ZHSupplyDemandLiteProto.ZHSupplyDemandLite, ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder, ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder> busTagsBuilder_;

      /**
       * Returns a read-only view, so callers cannot bypass ensureBusTagsIsMutable.
       */
      public List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> getBusTagsList() {
        if (busTagsBuilder_ == null) {
          return Collections.unmodifiableList(busTags_);
        } else {
          return busTagsBuilder_.getMessageList();
        }
      }
      public int getBusTagsCount() {
        if (busTagsBuilder_ == null) {
          return busTags_.size();
        } else {
          return busTagsBuilder_.getCount();
        }
      }
      public ZHSupplyDemandLiteProto.ZHSupplyDemandLite getBusTags(int index) {
        if (busTagsBuilder_ == null) {
          return busTags_.get(index);
        } else {
          return busTagsBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces the entry at index; an index outside 0 to count-1 throws from the underlying
       * list.
       */
      public Builder setBusTags(
          int index, ZHSupplyDemandLiteProto.ZHSupplyDemandLite value) {
        if (busTagsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBusTagsIsMutable();
          busTags_.set(index, value);
          onChanged();
        } else {
          busTagsBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setBusTags(
          int index, ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder builderForValue) {
        if (busTagsBuilder_ == null) {
          ensureBusTagsIsMutable();
          // The nested builder is built right away, so later changes to builderForValue do not
          // reach this list.
          busTags_.set(index, builderForValue.build());
          onChanged();
        } else {
          busTagsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addBusTags(ZHSupplyDemandLiteProto.ZHSupplyDemandLite value) {
        if (busTagsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBusTagsIsMutable();
          busTags_.add(value);
          onChanged();
        } else {
          busTagsBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addBusTags(
          int index, ZHSupplyDemandLiteProto.ZHSupplyDemandLite value) {
        if (busTagsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureBusTagsIsMutable();
          busTags_.add(index, value);
          onChanged();
        } else {
          busTagsBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addBusTags(
          ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder builderForValue) {
        if (busTagsBuilder_ == null) {
          ensureBusTagsIsMutable();
          busTags_.add(builderForValue.build());
          onChanged();
        } else {
          busTagsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addBusTags(
          int index, ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder builderForValue) {
        if (busTagsBuilder_ == null) {
          ensureBusTagsIsMutable();
          busTags_.add(index, builderForValue.build());
          onChanged();
        } else {
          busTagsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllBusTags(
          Iterable<? extends ZHSupplyDemandLiteProto.ZHSupplyDemandLite> values) {
        if (busTagsBuilder_ == null) {
          ensureBusTagsIsMutable();
          // Copies every value from the iterable onto the end of the now-mutable list.
          super.addAll(values, busTags_);
          onChanged();
        } else {
          busTagsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Replacing the list with the shared empty list is enough, so the mutable bit is cleared.
       */
      public Builder clearBusTags() {
        if (busTagsBuilder_ == null) {
          busTags_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          busTagsBuilder_.clear();
        }
        return this;
      }
      public Builder removeBusTags(int index) {
        if (busTagsBuilder_ == null) {
          ensureBusTagsIsMutable();
          busTags_.remove(index);
          onChanged();
        } else {
          busTagsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches this builder to field-builder mode for good, so that edits made through the
       * returned nested builder show up in this list.
       */
      public ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder getBusTagsBuilder(
          int index) {
        return getBusTagsFieldBuilder().getBuilder(index);
      }
      public ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder getBusTagsOrBuilder(
          int index) {
        if (busTagsBuilder_ == null) {
          return busTags_.get(index);  } else {
          return busTagsBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder> 
           getBusTagsOrBuilderList() {
        if (busTagsBuilder_ != null) {
          return busTagsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(busTags_);
        }
      }
      /**
       * Appends an empty ZHSupplyDemandLite and returns its builder for filling in place.
       */
      public ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder addBusTagsBuilder() {
        return getBusTagsFieldBuilder().addBuilder(
            ZHSupplyDemandLiteProto.ZHSupplyDemandLite.getDefaultInstance());
      }
      public ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder addBusTagsBuilder(
          int index) {
        return getBusTagsFieldBuilder().addBuilder(
            index, ZHSupplyDemandLiteProto.ZHSupplyDemandLite.getDefaultInstance());
      }
      public List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder> 
           getBusTagsBuilderList() {
        return getBusTagsFieldBuilder().getBuilderList();
      }
      /**
       * Moves the current list into a new field builder, passing whether the list is already owned
       * so it is not copied again, plus the parent for change notices.
       */
      private RepeatedFieldBuilder<
          ZHSupplyDemandLiteProto.ZHSupplyDemandLite, ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder, ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder> 
          getBusTagsFieldBuilder() {
        if (busTagsBuilder_ == null) {
          busTagsBuilder_ = new RepeatedFieldBuilder<
              ZHSupplyDemandLiteProto.ZHSupplyDemandLite, ZHSupplyDemandLiteProto.ZHSupplyDemandLite.Builder, ZHSupplyDemandLiteProto.ZHSupplyDemandLiteOrBuilder>(
                  busTags_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          // busTags_ is set to null to enforce the rule that only one of the two list holders is
          // in use.
          busTags_ = null;
        }
        return busTagsBuilder_;
      }

      // optional uint32 sex = 4;
      private int sex_ ;
      public boolean hasSex() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getSex() {
        return sex_;
      }
      /**
       * Any int is accepted and stored as given; zero still counts as present.
       */
      public Builder setSex(int value) {
        bitField0_ |= 0x00000004;
        sex_ = value;
        onChanged();
        return this;
      }
      public Builder clearSex() {
        bitField0_ = (bitField0_ & ~0x00000004);
        sex_ = 0;
        onChanged();
        return this;
      }

      // optional int32 authType = 5;
      private int authType_ ;
      public boolean hasAuthType() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getAuthType() {
        return authType_;
      }
      public Builder setAuthType(int value) {
        bitField0_ |= 0x00000008;
        authType_ = value;
        onChanged();
        return this;
      }
      public Builder clearAuthType() {
        bitField0_ = (bitField0_ & ~0x00000008);
        authType_ = 0;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:DrateRaIM.ZHUserVCardProperty)
    }

    static {
      // Built with the noInit constructor and then given defaults, which leaves every presence bit
      // clear.
      defaultInstance = new ZHUserVCardProperty(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:DrateRaIM.ZHUserVCardProperty)
  }

  /**
   * Both are filled in by the assigner in the static block below, before any message method can
   * run.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_DrateRaIM_ZHUserVCardProperty_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_DrateRaIM_ZHUserVCardProperty_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of this .proto file, split over string literals; the runtime parses
    // it, and no code here reads it directly.
    String[] descriptorData = {
      "\n\"Elements/ZHUserVCardProperty.proto\022\nZ" +
      "HislandIM\032!Elements/ZHSupplyDemandLite.p" +
      "roto\032\035Elements/ZHUserInfoItem.proto\"t\n\023Z" +
      "HUserVCardProperty\022\r\n\005phone\030\001 \001(\t\022/\n\007bus" +
      "Tags\030\002 \003(\0132\036.DrateRaIM.ZHSupplyDemandLi" +
      "te\022\013\n\003sex\030\004 \001(\r\022\020\n\010authType\030\005 \001(\005B9\n\035co" +
      "m.dratera.improtocol.protoB\030ZHUserVCard" +
      "PropertyProto"
    };
    // Invoked once the file descriptor is built, to store it and derive the per-message tables.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // The file declares one message type, so it is at index 0.
          internal_static_DrateRaIM_ZHUserVCardProperty_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // Camel-case field names in field order; the accessor table uses them to find the
          // matching has, get and set methods by name.
          internal_static_DrateRaIM_ZHUserVCardProperty_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHUserVCardProperty_descriptor,
              new String[] { "Phone", "BusTags", "Sex", "AuthType", });
          // Returns null because there are no extensions to register.
          return null;
        }
      };
    // The listed dependency descriptors are initialized first, because this file refers to
    // ZHSupplyDemandLite from one of them.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          ZHSupplyDemandLiteProto.getDescriptor(),
          ZHUserInfoItemProto.getDescriptor(),
        }, assigner);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
