/*
 * Defines a protobuf message type with a nested ZHUserVCard field card (number 1) and a string
 * field desc (number 2), along with its Builder and a read-only interface that both implement. The
 * static initializer builds the file descriptor from embedded descriptor data and the
 * ZHUserVCardProto descriptor, then stores the message descriptor and field accessor table that
 * the message and Builder use for reflection. Parsing runs through PARSER into a private stream
 * constructor that fills the fields and the presence bits in bitField0_. Serialization writes only
 * the fields whose bits are set. The message counts as initialized only when card is present and
 * itself initialized.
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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class ZHMessageFriendaddRepProto
{
  /**
   * Assigned once by the assigner in the static block below, and null until that block has run.
   */
  private static Descriptors.FileDescriptor descriptor;
  /**
   * Descriptor of the first and only message type in the file, shared by the getDescriptor methods
   * of both the message and the Builder.
   */
  private static Descriptors.Descriptor internal_static_DrateRaIM_ZHMessageFriendaddRep_descriptor;
  /**
   * Property names "Card" and "Desc" follow field order, and the table is bound lazily to the
   * message and Builder classes through ensureFieldAccessorsInitialized.
   */
  private static GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHMessageFriendaddRep_fieldAccessorTable;

  private ZHMessageFriendaddRepProto()
  {
  }

  /**
   * The file declares no extensions, so registering adds nothing to the registry.
   */
  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  static
  {
    // Serialized file descriptor; it refers to ZHUserVCard, so the ZHUserVCardProto descriptor
    // must be passed as a dependency when it is built.
    String[] descriptorData = { 
      "\n,Elements/Message/ZHMessageFriendaddRep.proto\022\nDrateRaIM\032\032Elements/ZHUserVCard.proto\"L\n\025ZHMessageFriendaddRep\022%\n\004card\030\001 \002(\0132\027.DrateRaIM.ZHUserVCard\022\f\n\004desc\030\002 \001(\tB;\n\035com.dratera.improtocol.protoB\032ZHMessageFriendaddRepProto" };

    // internalBuildGeneratedFileFrom calls this back with the finished descriptor, filling the
    // static fields before any accessor reads them.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
    {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
      {
        ZHMessageFriendaddRepProto.descriptor = root;
        // getDescriptor here reads the descriptor field assigned on the line above, so these two
        // assignments must stay in this order.
        ZHMessageFriendaddRepProto.internal_static_DrateRaIM_ZHMessageFriendaddRep_descriptor = (Descriptors.Descriptor)ZHMessageFriendaddRepProto.getDescriptor().getMessageTypes().get(0);
        ZHMessageFriendaddRepProto.internal_static_DrateRaIM_ZHMessageFriendaddRep_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ZHMessageFriendaddRepProto.internal_static_DrateRaIM_ZHMessageFriendaddRep_descriptor, new String[] { "Card", "Desc" });

        // Returning null tells the builder that there are no extensions to register.
        return null;
      }
    };
    // Calling ZHUserVCardProto.getDescriptor() initializes that class first, so the dependency
    // exists before this file's descriptor is linked.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] { ZHUserVCardProto.getDescriptor() }, assigner);
  }

  public static final class ZHMessageFriendaddRep extends GeneratedMessage
    implements ZHMessageFriendaddRepProto.ZHMessageFriendaddRepOrBuilder
  {
    /**
     * parsePartialFrom skips the required-field check, while the parseFrom methods AbstractParser
     * inherits verify isInitialized on the result and throw if card is missing.
     */
    public static Parser<ZHMessageFriendaddRep> PARSER = new AbstractParser<ZHMessageFriendaddRep>()
    {
      public ZHMessageFriendaddRep parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
      {
        return new ZHMessageFriendaddRep(input, extensionRegistry);
      }
    };
    /**
     * Built in the static block further down, using the noInit constructor followed by initFields.
     */
    private static final ZHMessageFriendaddRep defaultInstance;
    private final UnknownFieldSet unknownFields;

    /**
     * Only unknown fields are taken from the builder here; buildPartial assigns card_, desc_ and
     * bitField0_ afterwards.
     */
    private ZHMessageFriendaddRep(GeneratedMessage.Builder<?> builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Leaves card_ and desc_ null until initFields runs, which is why the static block calls it
     * immediately after this constructor.
     */
    private ZHMessageFriendaddRep(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance(); } 
    public static ZHMessageFriendaddRep getDefaultInstance() { return defaultInstance; } 
    public ZHMessageFriendaddRep getDefaultInstanceForType() {
      return defaultInstance;
    }
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * initFields runs first so that fields absent from the input keep their defaults, an empty
     * ZHUserVCard and "", while their presence bits stay clear.
     */
    private ZHMessageFriendaddRep(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      boolean done = false;
      while (!done)
        try {
          try {
            // Each tag is (field number << 3) | wire type, and a tag of 0 marks the end of the
            // input.
            int tag = input.readTag();
            switch (tag)
            {
            case 0:
              done = true;
              break;
            // 10 = (1 << 3) | 2, a length-delimited card.
            case 10:
              ZHUserVCardProto.ZHUserVCard.Builder subBuilder = null;
              // If card already appeared earlier in the input, the new occurrence is merged into
              // the earlier value instead of replacing it.
              if ((this.bitField0_ & 0x1) == 1) {
                subBuilder = this.card_.toBuilder();
              }
              this.card_ = input.readMessage(ZHUserVCardProto.ZHUserVCard.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(this.card_);
                this.card_ = subBuilder.buildPartial();
              }
              this.bitField0_ |= 1;
              break;
            // 18 = (2 << 3) | 2; desc is stored as raw bytes, and getDesc decodes it later on
            // demand.
            case 18:
              this.bitField0_ |= 2;
              this.desc_ = input.readBytes();
              break;
            default:
              // Unknown fields are kept so they can be written back out; parseUnknownField returns
              // false on an end-group tag, which stops the loop.
              if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                done = true;
              break;
            }
          }
          catch (InvalidProtocolBufferException e)
          {
            // Attaching the partial message lets callers such as Builder.mergeFrom recover
            // whatever fields were read before the failure.
            throw e.setUnfinishedMessage(this);
          }
          catch (IOException e)
          {
            // Other I/O failures are wrapped the same way, so callers see only
            // InvalidProtocolBufferException carrying the partial message.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
          }
        }
        catch (Throwable e)
        {
          // Unknown fields are finalized even on failure, so the partial message attached to the
          // exception is complete as far as it was read.
          this.unknownFields = unknownFieldsBuilder.build();
          makeExtensionsImmutable();
          throw e;
        }

      this.unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return ZHMessageFriendaddRepProto.internal_static_DrateRaIM_ZHMessageFriendaddRep_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return ZHMessageFriendaddRepProto.internal_static_DrateRaIM_ZHMessageFriendaddRep_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHMessageFriendaddRep.class, Builder.class);
    }

    public Parser<ZHMessageFriendaddRep> getParserForType() {
      return PARSER;
    }
    /**
     * Bit 0x1 means card is present and bit 0x2 means desc is present; only the stream constructor
     * and Builder.buildPartial set them.
     */
    private int bitField0_;
    public static final int CARD_FIELD_NUMBER = 1;
    private ZHUserVCardProto.ZHUserVCard card_;
    /**
     * Presence needs its own bit because card_ holds the default instance, not null, when card is
     * absent.
     */
    public boolean hasCard() {
      return (this.bitField0_ & 0x1) == 1;
    }

    public ZHUserVCardProto.ZHUserVCard getCard() {
      return this.card_;
    }

    public ZHUserVCardProto.ZHUserVCardOrBuilder getCardOrBuilder() {
      return this.card_;
    }

    public static final int DESC_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString, and each getter converts it to the form it returns
     * and caches that form.
     */
    private Object desc_;
    public boolean hasDesc() {
      return (this.bitField0_ & 0x2) == 2;
    }

    /**
     * The decoded String is cached only when the bytes are valid UTF-8; otherwise the bytes are
     * kept, so getDescBytes still returns exactly what was received.
     */
    public String getDesc() {
      Object ref = this.desc_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bytes = (ByteString)ref;
      String str = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        this.desc_ = str;
      }
      return str;
    }

    /**
     * Encodes the String once and caches the bytes; for example "hi" becomes a 2-byte ByteString,
     * which later serialization calls reuse.
     */
    public ByteString getDescBytes() {
      Object ref = this.desc_;
      if ((ref instanceof String)) {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.desc_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private void initFields() {
      this.card_ = ZHUserVCardProto.ZHUserVCard.getDefaultInstance();
      this.desc_ = "";
    }
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * card is required, and a nested ZHUserVCard that is itself uninitialized also makes this
     * message uninitialized.
     */
    public final boolean isInitialized() { byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      if (!hasCard()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!getCard().isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true; }

    /**
     * -1 means not yet computed; fields do not change after construction, so the cached size stays
     * valid.
     */
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    public void writeTo(CodedOutputStream output) throws IOException {
      // The result is unused, but computing sizes first fills the memoized sizes that writeMessage
      // needs for nested length prefixes.
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeMessage(1, this.card_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        output.writeBytes(2, getDescBytes());
      }
      // Unknown fields kept from parsing are written after the known ones.
      getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size += CodedOutputStream.computeMessageSize(1, this.card_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        // The size is tag, length varint and bytes; for example desc "hi" takes 1 + 1 + 2 = 4
        // bytes.
        size += CodedOutputStream.computeBytesSize(2, getDescBytes());
      }
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization goes through the replacement object that GeneratedMessage supplies.
     */
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * Every parseFrom overload delegates to PARSER, so each one throws if card is absent from the
     * input.
     */
    public static ZHMessageFriendaddRep parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ZHMessageFriendaddRep parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHMessageFriendaddRep parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ZHMessageFriendaddRep parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHMessageFriendaddRep parseFrom(InputStream input) throws IOException {
      return PARSER.parseFrom(input);
    }

    public static ZHMessageFriendaddRep parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message, and returns null if the stream is already
     * at its end.
     */
    public static ZHMessageFriendaddRep parseDelimitedFrom(InputStream input) throws IOException { return PARSER.parseDelimitedFrom(input);
    }

    public static ZHMessageFriendaddRep parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHMessageFriendaddRep parseFrom(CodedInputStream input) throws IOException {
      return PARSER.parseFrom(input);
    }

    public static ZHMessageFriendaddRep parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() {
      return newBuilder();
    }
    /**
     * Copies every set field of prototype into a new Builder through mergeFrom.
     */
    public static Builder newBuilder(ZHMessageFriendaddRep prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Used when this message is nested in another builder, so changes here are reported to the
     * parent.
     */
    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    static {
      // The noInit constructor followed by initFields yields a message with default field values
      // and no presence bits set.
      defaultInstance = new ZHMessageFriendaddRep(true);
      defaultInstance.initFields(); } 
    /**
     * Holds card in card_ until getCardFieldBuilder runs; from then on it is held in cardBuilder_
     * and card_ is null.
     */
    public static final class Builder extends GeneratedMessage.Builder<ZHMessageFriendaddRepProto.ZHMessageFriendaddRep.Builder> implements ZHMessageFriendaddRepProto.ZHMessageFriendaddRepOrBuilder { private int bitField0_;
      private ZHUserVCardProto.ZHUserVCard card_ = ZHUserVCardProto.ZHUserVCard.getDefaultInstance();
      private SingleFieldBuilder<ZHUserVCardProto.ZHUserVCard, ZHUserVCardProto.ZHUserVCard.Builder, ZHUserVCardProto.ZHUserVCardOrBuilder> cardBuilder_;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return ZHMessageFriendaddRepProto.internal_static_DrateRaIM_ZHMessageFriendaddRep_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return ZHMessageFriendaddRepProto.internal_static_DrateRaIM_ZHMessageFriendaddRep_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHMessageFriendaddRep.class, Builder.class);
      }

      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);

        maybeForceBuilderInitialization();
      }
      /**
       * alwaysUseFieldBuilders is a GeneratedMessage flag; when it is set, the nested card builder
       * is created eagerly.
       */
      private void maybeForceBuilderInitialization() {
        if (ZHMessageFriendaddRep.alwaysUseFieldBuilders)
          getCardFieldBuilder();
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears card by whichever path currently holds it; masking with -2 clears bit 0x1 and -3
       * clears bit 0x2.
       */
      public Builder clear() {
        super.clear();
        if (this.cardBuilder_ == null) {
          this.card_ = ZHUserVCardProto.ZHUserVCard.getDefaultInstance();
        }
        else {
          this.cardBuilder_.clear();
        }
        this.bitField0_ &= -2;
        this.desc_ = "";
        this.bitField0_ &= -3;
        return this; }

      /**
       * Uses buildPartial so that a builder lacking card can still be cloned without throwing.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      public Descriptors.Descriptor getDescriptorForType() {
        return ZHMessageFriendaddRepProto.internal_static_DrateRaIM_ZHMessageFriendaddRep_descriptor;
      }
      public ZHMessageFriendaddRepProto.ZHMessageFriendaddRep getDefaultInstanceForType() {
        return ZHMessageFriendaddRepProto.ZHMessageFriendaddRep.getDefaultInstance();
      }

      /**
       * Throws if card is missing or uninitialized; use buildPartial to skip the check.
       */
      public ZHMessageFriendaddRepProto.ZHMessageFriendaddRep build() {
        ZHMessageFriendaddRepProto.ZHMessageFriendaddRep result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      /**
       * card_ and desc_ are copied even when their bits are clear, so the result then holds the
       * defaults with no presence bits set.
       */
      public ZHMessageFriendaddRepProto.ZHMessageFriendaddRep buildPartial() {
        ZHMessageFriendaddRepProto.ZHMessageFriendaddRep result = new ZHMessageFriendaddRepProto.ZHMessageFriendaddRep(this);
        int fromBitField = this.bitField0_;
        int toBitField = 0;
        if ((fromBitField & 0x1) == 1) {
          toBitField |= 1;
        }
        if (this.cardBuilder_ == null)
          result.card_ = this.card_;
        else {
          result.card_ = this.cardBuilder_.build();
        }
        if ((fromBitField & 0x2) == 2) {
          toBitField |= 2;
        }
        result.desc_ = this.desc_;
        result.bitField0_ = toBitField;
        onBuilt();
        return result; }

      public Builder mergeFrom(Message other) {
        if ((other instanceof ZHMessageFriendaddRepProto.ZHMessageFriendaddRep)) {
          return mergeFrom((ZHMessageFriendaddRepProto.ZHMessageFriendaddRep)other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(ZHMessageFriendaddRepProto.ZHMessageFriendaddRep other) {
        // Merging the default instance changes nothing, so it returns at once on an identity
        // match.
        if (other == ZHMessageFriendaddRepProto.ZHMessageFriendaddRep.getDefaultInstance()) return this;
        if (other.hasCard()) {
          mergeCard(other.getCard());
        }
        if (other.hasDesc()) {
          this.bitField0_ |= 2;
          // Copies desc_ as it is stored, whether String or ByteString, so no encoding or decoding
          // takes place here.
          this.desc_ = other.desc_;
          onChanged();
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Unlike the message's isInitialized, this is not memoized, because the builder's fields can
       * still change.
       */
      public final boolean isInitialized()
      {
        if (!hasCard()) {
          return false;
        }
        if (!getCard().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * The finally block merges whatever was parsed, even when parsing fails, and the exception
       * is then rethrown to the caller.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        ZHMessageFriendaddRepProto.ZHMessageFriendaddRep parsedMessage = null;
        try {
          parsedMessage = ZHMessageFriendaddRepProto.ZHMessageFriendaddRep.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ZHMessageFriendaddRepProto.ZHMessageFriendaddRep)e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public boolean hasCard()
      {
        return (this.bitField0_ & 0x1) == 1;
      }

      public ZHUserVCardProto.ZHUserVCard getCard() {
        if (this.cardBuilder_ == null) {
          return this.card_;
        }
        return this.cardBuilder_.getMessage();
      }

      /**
       * A null value is rejected on the card_ path; on the cardBuilder_ path, setMessage handles
       * it.
       */
      public Builder setCard(ZHUserVCardProto.ZHUserVCard value) {
        if (this.cardBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          this.card_ = value;
          onChanged();
        }
        else {
          this.cardBuilder_.setMessage(value);
        }
        this.bitField0_ |= 1;
        return this;
      }

      /**
       * The value is built immediately, so later changes to builderForValue do not reach this
       * field.
       */
      public Builder setCard(ZHUserVCardProto.ZHUserVCard.Builder builderForValue)
      {
        if (this.cardBuilder_ == null) {
          this.card_ = builderForValue.build();
          onChanged();
        } else {
          this.cardBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 1;
        return this;
      }

      /**
       * Merges into the current card only when one is set and is not the default instance;
       * otherwise value simply replaces it.
       */
      public Builder mergeCard(ZHUserVCardProto.ZHUserVCard value) {
        if (this.cardBuilder_ == null) {
          if (((this.bitField0_ & 0x1) == 1) && (this.card_ != ZHUserVCardProto.ZHUserVCard.getDefaultInstance()))
            this.card_ = ZHUserVCardProto.ZHUserVCard.newBuilder(this.card_).mergeFrom(value).buildPartial();
          else {
            this.card_ = value;
          }
          onChanged();
        }
        else {
          this.cardBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 1;
        return this;
      }

      public Builder clearCard() {
        if (this.cardBuilder_ == null) {
          this.card_ = ZHUserVCardProto.ZHUserVCard.getDefaultInstance();
          onChanged();
        }
        else {
          this.cardBuilder_.clear();
        }
        this.bitField0_ &= -2;
        return this;
      }

      /**
       * Marks card as present even if the caller never modifies the returned builder.
       */
      public ZHUserVCardProto.ZHUserVCard.Builder getCardBuilder() {
        this.bitField0_ |= 1;
        onChanged();
        return (ZHUserVCardProto.ZHUserVCard.Builder)getCardFieldBuilder().getBuilder();
      }

      public ZHUserVCardProto.ZHUserVCardOrBuilder getCardOrBuilder() {
        if (this.cardBuilder_ != null) {
          return this.cardBuilder_.getMessageOrBuilder();
        }
        return this.card_;
      }

      /**
       * Moves card_ into a SingleFieldBuilder and nulls card_, after which every card accessor
       * must go through cardBuilder_.
       */
      private SingleFieldBuilder<ZHUserVCardProto.ZHUserVCard, ZHUserVCardProto.ZHUserVCard.Builder, ZHUserVCardProto.ZHUserVCardOrBuilder> getCardFieldBuilder()
      {
        if (this.cardBuilder_ == null) {
          this.cardBuilder_ = new SingleFieldBuilder<>(this.card_, getParentForChildren(), isClean());
          this.card_ = null;
        }
        return this.cardBuilder_;
      }

      private Object desc_ = "";

      public boolean hasDesc() { return (this.bitField0_ & 0x2) == 2; }

      /**
       * Unlike the message's getDesc, this caches the decoded String whether or not the bytes were
       * valid UTF-8.
       */
      public String getDesc() {
        Object ref = this.desc_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString)ref;
          String str = bytes.toStringUtf8();
          this.desc_ = str;
          return str;
        }
        return (String)ref;
      }

      public ByteString getDescBytes()
      {
        Object ref = this.desc_;
        if ((ref instanceof String)) {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.desc_ = bytes;
          return bytes;
        }
        return (ByteString)ref;
      }

      public Builder setDesc(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 2;
        this.desc_ = value;
        onChanged();
        return this;
      }

      public Builder clearDesc() {
        this.bitField0_ &= -3;
        // The default instance's desc is "", so this resets desc_ to the empty string.
        this.desc_ = ZHMessageFriendaddRepProto.ZHMessageFriendaddRep.getDefaultInstance().getDesc();
        onChanged();
        return this;
      }

      /**
       * The bytes are stored unchecked, and getDesc decodes them only when a String is requested.
       */
      public Builder setDescBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 2;
        this.desc_ = value;
        onChanged();
        return this;
      }
    }
  }

  /**
   * Shared read interface, so code can read card and desc from either a built message or a
   * Builder.
   */
  public static abstract interface ZHMessageFriendaddRepOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCard();

    public abstract ZHUserVCardProto.ZHUserVCard getCard();

    public abstract ZHUserVCardProto.ZHUserVCardOrBuilder getCardOrBuilder();

    public abstract boolean hasDesc();

    public abstract String getDesc();

    public abstract ByteString getDescBytes();
  }
}
