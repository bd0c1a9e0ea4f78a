/*
 * Defines an immutable message type whose single repeated field, number 1, holds
 * ZHGroupSettingsProto.ZHGroupSettings elements, along with its parser, its builder and its
 * protobuf descriptor. Bytes become a message through PARSER, which runs the private stream
 * constructor; messages are also assembled through Builder, whose buildPartial hands its element
 * list to a new message. Builder stores elements either as a plain list or, once a nested builder
 * is requested, in a RepeatedFieldBuilder, and each accessor checks which of the two is active.
 * The static block at the end builds the file descriptor from embedded data and the
 * ZHGroupSettingsProto descriptor, and fills the descriptor and accessor-table fields that
 * getDescriptor and internalGetFieldAccessorTable read.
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.dratera.improtocol.proto.ZHGroupSettingsProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZHSyncGroupSettingsRequestProto {
  /**
   * Private so the outer class is never instantiated; it only holds static members and nested
   * types.
   */
  private ZHSyncGroupSettingsRequestProto() {}
  /**
   * Empty body: this file declares no extensions, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so code that only reads the elements can
   * take either one.
   */
  public interface ZHSyncGroupSettingsRequestOrBuilder
      extends MessageOrBuilder {

    // repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    List<ZHGroupSettingsProto.ZHGroupSettings> 
        getGroupSettingsList();
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    ZHGroupSettingsProto.ZHGroupSettings getGroupSettings(int index);
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    int getGroupSettingsCount();
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    List<? extends ZHGroupSettingsProto.ZHGroupSettingsOrBuilder> 
        getGroupSettingsOrBuilderList();
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    ZHGroupSettingsProto.ZHGroupSettingsOrBuilder getGroupSettingsOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code DrateRaIM.ZHSyncGroupSettingsRequest}
   */
  public static final class ZHSyncGroupSettingsRequest extends
      GeneratedMessage
      implements ZHSyncGroupSettingsRequestOrBuilder {
    // Use ZHSyncGroupSettingsRequest.newBuilder() to construct.
    private ZHSyncGroupSettingsRequest(GeneratedMessage.Builder<?> builder) {
      // Unknown fields are taken from the builder here; groupSettings_ is filled in afterwards by
      // Builder.buildPartial.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block to create defaultInstance; that block calls initFields right
     * after, so the list is not left null.
     */
    private ZHSyncGroupSettingsRequest(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared empty instance; Builder.mergeFrom compares against it by identity to skip merging an
     * empty message.
     */
    private static final ZHSyncGroupSettingsRequest defaultInstance;
    public static ZHSyncGroupSettingsRequest getDefaultInstance() {
      return defaultInstance;
    }

    public ZHSyncGroupSettingsRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Holds fields with unrecognized tags so that writeTo and getSerializedSize emit them again
     * and they survive a round trip.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private ZHSyncGroupSettingsRequest(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Sets the empty list first, so a message whose input has no field 1 still returns a
      // non-null, empty list.
      initFields();
      // Bit 0 records whether a mutable ArrayList has been created yet, so nothing is allocated
      // when no element appears.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop through case 0.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField returns false for an end-group tag, which also stops parsing;
              // any other unrecognized field is kept in unknownFields.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 is field number 1 shifted left three bits with wire type 2
            // (length-delimited): (1 << 3) | 2 = 10.
            case 10: {
              // On the first element the shared empty list is replaced by a new ArrayList; later
              // elements reuse it.
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                groupSettings_ = new ArrayList<ZHGroupSettingsProto.ZHGroupSettings>();
                mutable_bitField0_ |= 0x00000001;
              }
              // Each occurrence is appended, so elements keep their wire order and repeated equal
              // elements are all kept.
              groupSettings_.add(input.readMessage(ZHGroupSettingsProto.ZHGroupSettings.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly read message so Builder.mergeFrom can still merge the fields read
        // before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O errors are turned into InvalidProtocolBufferException, so callers catch a
        // single type with the partial message attached.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on failure too, so even a partial message ends up with an unmodifiable list.
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          groupSettings_ = Collections.unmodifiableList(groupSettings_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ZHSyncGroupSettingsRequestProto.internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ZHSyncGroupSettingsRequestProto.internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ZHSyncGroupSettingsRequest.class, ZHSyncGroupSettingsRequest.Builder.class);
    }

    /**
     * Every static parseFrom and parseDelimitedFrom overload delegates here; parsePartialFrom
     * itself checks no initialization, while AbstractParser's parseFrom methods check it
     * afterwards.
     */
    public static Parser<ZHSyncGroupSettingsRequest> PARSER =
        new AbstractParser<ZHSyncGroupSettingsRequest>() {
      public ZHSyncGroupSettingsRequest parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ZHSyncGroupSettingsRequest(input, extensionRegistry);
      }
    };

    @Override
    public Parser<ZHSyncGroupSettingsRequest> getParserForType() {
      return PARSER;
    }

    // repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;
    public static final int GROUPSETTINGS_FIELD_NUMBER = 1;
    /**
     * After any constructor path this is non-null: initFields, the parse loop or
     * Builder.buildPartial sets it.
     */
    private List<ZHGroupSettingsProto.ZHGroupSettings> groupSettings_;
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    public List<ZHGroupSettingsProto.ZHGroupSettings> getGroupSettingsList() {
      // Returns the stored list itself, not a wrapper.
      return groupSettings_;
    }
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    public List<? extends ZHGroupSettingsProto.ZHGroupSettingsOrBuilder> 
        getGroupSettingsOrBuilderList() {
      // Same list as getGroupSettingsList, typed as the read-only OrBuilder view.
      return groupSettings_;
    }
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    public int getGroupSettingsCount() {
      // Zero for an empty message, because initFields installs an empty list.
      return groupSettings_.size();
    }
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    public ZHGroupSettingsProto.ZHGroupSettings getGroupSettings(int index) {
      // Index must lie in 0..getGroupSettingsCount()-1; otherwise the list's get throws.
      return groupSettings_.get(index);
    }
    /**
     * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
     */
    public ZHGroupSettingsProto.ZHGroupSettingsOrBuilder getGroupSettingsOrBuilder(
        int index) {
      return groupSettings_.get(index);
    }

    /**
     * Resets the field to the shared empty list; called by the stream constructor and by the
     * default instance setup.
     */
    private void initFields() {
      groupSettings_ = Collections.emptyList();
    }
    /**
     * Cache for isInitialized: -1 means not computed yet, 0 false, 1 true; caching holds because
     * the fields don't change after construction.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // This type adds no required field of its own, so it is initialized exactly when every
      // element is; an empty list gives true.
      for (int i = 0; i < getGroupSettingsCount(); i++) {
        if (!getGroupSettings(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the sizes of this message and its elements first, which writeMessage
      // then uses for each element's length prefix.
      getSerializedSize();
      // Each element is written as field 1 in list order, and the unknown fields follow after all
      // of them.
      for (int i = 0; i < groupSettings_.size(); i++) {
        output.writeMessage(1, groupSettings_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      // -1 means not yet computed; any later call returns the cached total.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < groupSettings_.size(); i++) {
        // Each element costs its tag, its length varint and its body; a 5-byte element gives 1 + 1
        // + 5 = 7 bytes.
        size += CodedOutputStream.computeMessageSize(1, groupSettings_.get(i));
      }
      // Unknown fields count toward the size because writeTo emits them too.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Java serialization defers to GeneratedMessage.writeReplace instead of writing this
      // object's fields directly.
      return super.writeReplace();
    }

    /**
     * All parseFrom overloads throw InvalidProtocolBufferException on malformed data or when an
     * element is not initialized.
     */
    public static ZHSyncGroupSettingsRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHSyncGroupSettingsRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHSyncGroupSettingsRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ZHSyncGroupSettingsRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ZHSyncGroupSettingsRequest parseFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ZHSyncGroupSettingsRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix before the message body; AbstractParser returns null if the
     * stream is already at its end.
     */
    public static ZHSyncGroupSettingsRequest parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ZHSyncGroupSettingsRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ZHSyncGroupSettingsRequest parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ZHSyncGroupSettingsRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * A fresh builder starts with an empty element list.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ZHSyncGroupSettingsRequest prototype) {
      // Copies the prototype's elements through mergeFrom; the list is shared until the builder
      // first changes it.
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Equivalent to newBuilder(this), so the result starts with this message's elements and
     * unknown fields.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Used when this message is edited inside an enclosing builder; the parent receives the change
     * notifications raised through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code DrateRaIM.ZHSyncGroupSettingsRequest}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements ZHSyncGroupSettingsRequestOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return ZHSyncGroupSettingsRequestProto.internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ZHSyncGroupSettingsRequestProto.internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ZHSyncGroupSettingsRequest.class, ZHSyncGroupSettingsRequest.Builder.class);
      }

      /**
       * Builders are obtained only through newBuilder, toBuilder or the parent form below.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // When GeneratedMessage's alwaysUseFieldBuilders flag is set, the builder switches to
        // field-builder storage at once instead of lazily.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getGroupSettingsFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Empties the field in whichever storage mode is active, leaving the builder ready for
       * reuse.
       */
      public Builder clear() {
        super.clear();
        if (groupSettingsBuilder_ == null) {
          groupSettings_ = Collections.emptyList();
          // Clearing bit 0 marks the list as not owned, so the next mutation copies instead of
          // writing into the shared empty list.
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          groupSettingsBuilder_.clear();
        }
        return this;
      }

      public Builder clone() {
        // Builds a partial message and merges it into a new builder, so the clone shares the
        // element list until either side changes it.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return ZHSyncGroupSettingsRequestProto.internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor;
      }

      public ZHSyncGroupSettingsRequest getDefaultInstanceForType() {
        return ZHSyncGroupSettingsRequest.getDefaultInstance();
      }

      /**
       * Unlike buildPartial, rejects a result with an uninitialized element by throwing.
       */
      public ZHSyncGroupSettingsRequest build() {
        ZHSyncGroupSettingsRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public ZHSyncGroupSettingsRequest buildPartial() {
        ZHSyncGroupSettingsRequest result = new ZHSyncGroupSettingsRequest(this);
        int from_bitField0_ = bitField0_;
        if (groupSettingsBuilder_ == null) {
          // If this builder owns a mutable list, it is frozen and handed to the message; clearing
          // bit 0 makes the next edit here copy it rather than change the message's list.
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            groupSettings_ = Collections.unmodifiableList(groupSettings_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.groupSettings_ = groupSettings_;
        } else {
          // In field-builder mode the RepeatedFieldBuilder produces the element list for the
          // message.
          result.groupSettings_ = groupSettingsBuilder_.build();
        }
        // Tells the base builder a message was built from its current state.
        onBuilt();
        return result;
      }

      /**
       * Takes the typed fast path for the same message type; any other Message is merged field by
       * field through the base class.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof ZHSyncGroupSettingsRequest) {
          return mergeFrom((ZHSyncGroupSettingsRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(ZHSyncGroupSettingsRequest other) {
        // Merging the default instance changes nothing, so it returns at once.
        if (other == ZHSyncGroupSettingsRequest.getDefaultInstance()) return this;
        if (groupSettingsBuilder_ == null) {
          if (!other.groupSettings_.isEmpty()) {
            // When this builder is empty it adopts the other message's list without copying; bit 0
            // is cleared so the first later edit copies it.
            if (groupSettings_.isEmpty()) {
              groupSettings_ = other.groupSettings_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureGroupSettingsIsMutable();
              // Otherwise the other's elements are appended after the existing ones; merging [a]
              // into [b] gives [b, a].
              groupSettings_.addAll(other.groupSettings_);
            }
            onChanged();
          }
        } else {
          if (!other.groupSettings_.isEmpty()) {
            // An empty field builder is discarded and the other's list adopted directly, then a
            // field builder is recreated only if the global flag requires one.
            if (groupSettingsBuilder_.isEmpty()) {
              groupSettingsBuilder_.dispose();
              groupSettingsBuilder_ = null;
              groupSettings_ = other.groupSettings_;
              bitField0_ = (bitField0_ & ~0x00000001);
              groupSettingsBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getGroupSettingsFieldBuilder() : null;
            } else {
              // A non-empty field builder appends the other's elements after its own.
              groupSettingsBuilder_.addAllMessages(other.groupSettings_);
            }
          }
        }
        // Unknown fields are merged as well, so they are not lost when combining messages.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        // Not cached, since a builder's elements can change between calls.
        for (int i = 0; i < getGroupSettingsCount(); i++) {
          if (!getGroupSettings(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        ZHSyncGroupSettingsRequest parsedMessage = null;
        try {
          // Parses into a separate message and merges that, rather than writing fields into this
          // builder directly.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Keeps the partly parsed message so the finally block merges the fields read before the
          // error; the exception is still rethrown.
          parsedMessage = (ZHSyncGroupSettingsRequest) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0 set means groupSettings_ is a private ArrayList owned by this builder and may be
       * changed in place.
       */
      private int bitField0_;

      // repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;
      private List<ZHGroupSettingsProto.ZHGroupSettings> groupSettings_ =
        Collections.emptyList();
      /**
       * Copy-on-write: the first mutation copies a shared or frozen list into a new ArrayList and
       * sets bit 0; later ones change it in place.
       */
      private void ensureGroupSettingsIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          groupSettings_ = new ArrayList<ZHGroupSettingsProto.ZHGroupSettings>(groupSettings_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Null while elements sit in groupSettings_; once created it holds the elements and every
       * accessor goes through it.
       */
      private RepeatedFieldBuilder<
          ZHGroupSettingsProto.ZHGroupSettings, ZHGroupSettingsProto.ZHGroupSettings.Builder, ZHGroupSettingsProto.ZHGroupSettingsOrBuilder> groupSettingsBuilder_;

      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public List<ZHGroupSettingsProto.ZHGroupSettings> getGroupSettingsList() {
        if (groupSettingsBuilder_ == null) {
          // Wrapped so callers can't change the builder's list behind its back.
          return Collections.unmodifiableList(groupSettings_);
        } else {
          return groupSettingsBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public int getGroupSettingsCount() {
        if (groupSettingsBuilder_ == null) {
          return groupSettings_.size();
        } else {
          return groupSettingsBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public ZHGroupSettingsProto.ZHGroupSettings getGroupSettings(int index) {
        if (groupSettingsBuilder_ == null) {
          return groupSettings_.get(index);
        } else {
          return groupSettingsBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder setGroupSettings(
          int index, ZHGroupSettingsProto.ZHGroupSettings value) {
        if (groupSettingsBuilder_ == null) {
          // In list mode a null element is rejected here before the list is touched.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureGroupSettingsIsMutable();
          // The index must already exist; set does not grow the list.
          groupSettings_.set(index, value);
          onChanged();
        } else {
          groupSettingsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder setGroupSettings(
          int index, ZHGroupSettingsProto.ZHGroupSettings.Builder builderForValue) {
        if (groupSettingsBuilder_ == null) {
          ensureGroupSettingsIsMutable();
          // The element builder is built at call time and the resulting message is stored.
          groupSettings_.set(index, builderForValue.build());
          onChanged();
        } else {
          groupSettingsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder addGroupSettings(ZHGroupSettingsProto.ZHGroupSettings value) {
        if (groupSettingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureGroupSettingsIsMutable();
          // Appends to the end; onChanged notifies a parent builder, if one exists, of the change.
          groupSettings_.add(value);
          onChanged();
        } else {
          groupSettingsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder addGroupSettings(
          int index, ZHGroupSettingsProto.ZHGroupSettings value) {
        if (groupSettingsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureGroupSettingsIsMutable();
          // Inserts at index, shifting later elements right; index may equal the current count to
          // append.
          groupSettings_.add(index, value);
          onChanged();
        } else {
          groupSettingsBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder addGroupSettings(
          ZHGroupSettingsProto.ZHGroupSettings.Builder builderForValue) {
        if (groupSettingsBuilder_ == null) {
          ensureGroupSettingsIsMutable();
          groupSettings_.add(builderForValue.build());
          onChanged();
        } else {
          groupSettingsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder addGroupSettings(
          int index, ZHGroupSettingsProto.ZHGroupSettings.Builder builderForValue) {
        if (groupSettingsBuilder_ == null) {
          ensureGroupSettingsIsMutable();
          groupSettings_.add(index, builderForValue.build());
          onChanged();
        } else {
          groupSettingsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder addAllGroupSettings(
          Iterable<? extends ZHGroupSettingsProto.ZHGroupSettings> values) {
        if (groupSettingsBuilder_ == null) {
          ensureGroupSettingsIsMutable();
          // Appends the values in iteration order after any existing elements.
          super.addAll(values, groupSettings_);
          onChanged();
        } else {
          groupSettingsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder clearGroupSettings() {
        if (groupSettingsBuilder_ == null) {
          // Drops the owned list and clears bit 0, so the builder returns to sharing the empty
          // list.
          groupSettings_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          groupSettingsBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public Builder removeGroupSettings(int index) {
        if (groupSettingsBuilder_ == null) {
          ensureGroupSettingsIsMutable();
          // An index outside the list makes the list's remove throw.
          groupSettings_.remove(index);
          onChanged();
        } else {
          groupSettingsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public ZHGroupSettingsProto.ZHGroupSettings.Builder getGroupSettingsBuilder(
          int index) {
        // Forces field-builder mode for the rest of this builder's life, so edits to the returned
        // element builder appear in the built message.
        return getGroupSettingsFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public ZHGroupSettingsProto.ZHGroupSettingsOrBuilder getGroupSettingsOrBuilder(
          int index) {
        if (groupSettingsBuilder_ == null) {
          return groupSettings_.get(index);
        } else {
          return groupSettingsBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public List<? extends ZHGroupSettingsProto.ZHGroupSettingsOrBuilder> 
           getGroupSettingsOrBuilderList() {
        if (groupSettingsBuilder_ != null) {
          return groupSettingsBuilder_.getMessageOrBuilderList();
        } else {
          // List mode returns a read-only wrapper; field-builder mode returns a live view of
          // element builders and messages.
          return Collections.unmodifiableList(groupSettings_);
        }
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public ZHGroupSettingsProto.ZHGroupSettings.Builder addGroupSettingsBuilder() {
        // Appends a new element starting from ZHGroupSettings' default instance and returns its
        // builder for editing in place.
        return getGroupSettingsFieldBuilder().addBuilder(
            ZHGroupSettingsProto.ZHGroupSettings.getDefaultInstance());
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public ZHGroupSettingsProto.ZHGroupSettings.Builder addGroupSettingsBuilder(
          int index) {
        return getGroupSettingsFieldBuilder().addBuilder(
            index, ZHGroupSettingsProto.ZHGroupSettings.getDefaultInstance());
      }
      /**
       * <code>repeated .DrateRaIM.ZHGroupSettings groupSettings = 1;</code>
       */
      public List<ZHGroupSettingsProto.ZHGroupSettings.Builder> 
           getGroupSettingsBuilderList() {
        // Forces field-builder mode and returns builders for every element in order.
        return getGroupSettingsFieldBuilder().getBuilderList();
      }
      private RepeatedFieldBuilder<
          ZHGroupSettingsProto.ZHGroupSettings, ZHGroupSettingsProto.ZHGroupSettings.Builder, ZHGroupSettingsProto.ZHGroupSettingsOrBuilder> 
          getGroupSettingsFieldBuilder() {
        // Created once on first use; afterwards only mergeFrom's empty-builder path discards and
        // replaces it.
        if (groupSettingsBuilder_ == null) {
          groupSettingsBuilder_ = new RepeatedFieldBuilder<
              ZHGroupSettingsProto.ZHGroupSettings, ZHGroupSettingsProto.ZHGroupSettings.Builder, ZHGroupSettingsProto.ZHGroupSettingsOrBuilder>(
                  groupSettings_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          // Nulling the list marks the switch to field-builder mode, which every accessor checks.
          groupSettings_ = null;
        }
        return groupSettingsBuilder_;
      }

      // @@protoc_insertion_point(builder_scope:DrateRaIM.ZHSyncGroupSettingsRequest)
    }

    static {
      // Builds the shared empty instance through the no-init constructor and then sets its empty
      // list.
      defaultInstance = new ZHSyncGroupSettingsRequest(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:DrateRaIM.ZHSyncGroupSettingsRequest)
  }

  /**
   * Assigned inside the static block's assigner; read by getDescriptor and by both
   * internalGetFieldAccessorTable methods.
   */
  private static Descriptors.Descriptor
    internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the message type, split into string pieces that are joined and
    // parsed at class initialization.
    String[] descriptorData = {
      "\n,GroupServer/ZHSyncGroupSettingsRequest" +
      ".proto\022\nDrateRaIM\032\036Elements/ZHGroupSett" +
      "ings.proto\"P\n\032ZHSyncGroupSettingsRequest" +
      "\0222\n\rgroupSettings\030\001 \003(\0132\033.DrateRaIM.ZH" +
      "GroupSettingsBF\n#com.dratera.improtocol" +
      ".proto.groupB\037ZHSyncGroupSettingsRequest" +
      "Proto"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          // Stores the built file descriptor and takes its first message type as this message's
          // descriptor.
          descriptor = root;
          internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_DrateRaIM_ZHSyncGroupSettingsRequest_descriptor,
              new String[] { "GroupSettings", });
          // Returning null means no extensions need registering for this file.
          return null;
        }
      };
    // ZHGroupSettingsProto's descriptor is passed as a dependency, since this message's field
    // refers to that type.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          ZHGroupSettingsProto.getDescriptor(),
        }, assigner);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
