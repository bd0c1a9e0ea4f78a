/*
 * Defines the DrateRaIM.ZHMessageSjb message, which has two required strings (headpic, headdesc)
 * and a repeated list of ZHMessageNews messages. The message class is immutable and can be built
 * two ways: PARSER reads wire bytes through the private stream constructor, and Builder collects
 * values that buildPartial copies into a fresh message. Both sides use bitField0_ bits to record
 * which strings are present. Both keep each string as either a String or a ByteString and convert
 * it lazily. The static block at the end builds the file descriptor and the field accessor table,
 * and reflective access and getDescriptor depend on both.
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

public final class ZHMessageSjbProto {

	private ZHMessageSjbProto() {
	}

	/**
	 * The body is empty, so the registry passed in is left unchanged.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	/**
	 * Read-only view shared by ZHMessageSjb and its Builder, so callers can accept either one.
	 */
	public interface ZHMessageSjbOrBuilder extends MessageOrBuilder {

		/**
		 * <code>required string headpic = 1;</code>
		 */
		boolean hasHeadpic();

		/**
		 * <code>required string headpic = 1;</code>
		 */
		String getHeadpic();

		/**
		 * <code>required string headpic = 1;</code>
		 */
		ByteString getHeadpicBytes();

		/**
		 * <code>required string headdesc = 2;</code>
		 */
		boolean hasHeaddesc();

		/**
		 * <code>required string headdesc = 2;</code>
		 */
		String getHeaddesc();

		/**
		 * <code>required string headdesc = 2;</code>
		 */
		ByteString getHeaddescBytes();

		// repeated .DrateRaIM.ZHMessageNews news = 3;
		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		List<ZHMessageNewsProto.ZHMessageNews> getNewsList();

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		ZHMessageNewsProto.ZHMessageNews getNews(int index);

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		int getNewsCount();

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		List<? extends ZHMessageNewsProto.ZHMessageNewsOrBuilder> getNewsOrBuilderList();

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		ZHMessageNewsProto.ZHMessageNewsOrBuilder getNewsOrBuilder(int index);
	}

	/**
	 * Protobuf type {@code DrateRaIM.ZHMessageSjb}
	 */
	public static final class ZHMessageSjb extends GeneratedMessage implements ZHMessageSjbOrBuilder {

		// Use ZHMessageSjb.newBuilder() to construct.
		private ZHMessageSjb(Builder builder) {
			// Only the unknown fields are taken from the builder here; buildPartial assigns the
			// field values and presence bits after this constructor returns.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private ZHMessageSjb(boolean noInit) {
			// Used only by the static block to create the default instance; that block calls
			// initFields afterwards to set the field defaults.
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final ZHMessageSjb defaultInstance;

		public static ZHMessageSjb getDefaultInstance() {
			return defaultInstance;
		}

		public ZHMessageSjb getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Holds fields whose tags this message does not recognize. They are kept so that writeTo
		 * emits them again and getSerializedSize counts them.
		 */
		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private ZHMessageSjb(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Defaults are set first so that a field absent from the input reads as an empty
			// string or an empty list instead of null.
			initFields();
			// Bit 0x4 of this local records whether news_ has been replaced by a fresh ArrayList
			// during this parse. The finally block uses it to decide whether to wrap the list.
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// A tag is the field number shifted left by 3, ORed with the wire type. So 10
					// is field 1 with wire type 2 (length-delimited), 18 is field 2 and 26 is
					// field 3. readTag returns 0 at the end of the input.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// parseUnknownField stores an unrecognized field in unknownFields. It
						// returns false on an end-group tag, which also ends this message.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 10: {
						bitField0_ |= 0x00000001;
						// The raw bytes are stored undecoded; getHeadpic converts them to a String
						// on first use.
						headpic_ = input.readBytes();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						headdesc_ = input.readBytes();
						break;
					}
					case 26: {
						// The first news element replaces the shared empty list with a new
						// ArrayList, and later elements append to it. Elements keep their wire
						// order.
						if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
							news_ = new ArrayList<ZHMessageNewsProto.ZHMessageNews>();
							mutable_bitField0_ |= 0x00000004;
						}
						news_.add(input.readMessage(ZHMessageNewsProto.ZHMessageNews.PARSER, extensionRegistry));
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partly read message is attached to the exception, so Builder.mergeFrom can
				// still merge the fields read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// The finally block runs on success and on failure, so even a partial message ends
				// up with an unmodifiable news list and built unknown fields.
				if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
					news_ = Collections.unmodifiableList(news_);
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return ZHMessageSjbProto.internal_static_DrateRaIM_ZHMessageSjb_descriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ZHMessageSjbProto.internal_static_DrateRaIM_ZHMessageSjb_fieldAccessorTable
					.ensureFieldAccessorsInitialized(ZHMessageSjb.class, Builder.class);
		}

		/**
		 * Every static parseFrom and parseDelimitedFrom goes through this parser. parsePartialFrom
		 * does not check required fields; AbstractParser's parseFrom methods do, and they throw if
		 * headpic or headdesc is missing.
		 */
		public static Parser<ZHMessageSjb> PARSER = new AbstractParser<ZHMessageSjb>() {
			public ZHMessageSjb parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new ZHMessageSjb(input, extensionRegistry);
			}
		};

		@Override
		public Parser<ZHMessageSjb> getParserForType() {
			return PARSER;
		}

		/**
		 * Bit 0x1 marks headpic as present and bit 0x2 marks headdesc as present. The news list
		 * has no presence bit on the message; its size is used instead.
		 */
		private int bitField0_;
		// required string headpic = 1;
		public static final int HEADPIC_FIELD_NUMBER = 1;
		/**
		 * Holds either a String or a ByteString; the two getters below swap in whichever form was
		 * last asked for.
		 */
		private Object headpic_;

		/**
		 * <code>required string headpic = 1;</code>
		 */
		public boolean hasHeadpic() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required string headpic = 1;</code>
		 */
		public String getHeadpic() {
			Object ref = headpic_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				// Bytes are cached as the decoded String only when they are valid UTF-8. Invalid
				// bytes stay as the original ByteString, so writeTo still emits the exact received
				// bytes, and each call decodes them again.
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					headpic_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>required string headpic = 1;</code>
		 */
		public ByteString getHeadpicBytes() {
			Object ref = headpic_;
			if (ref instanceof String) {
				// The encoded bytes replace the String so that getSerializedSize and writeTo do
				// not encode it twice.
				ByteString b = ByteString.copyFromUtf8((String) ref);
				headpic_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// required string headdesc = 2;
		public static final int HEADDESC_FIELD_NUMBER = 2;
		private Object headdesc_;

		/**
		 * <code>required string headdesc = 2;</code>
		 */
		public boolean hasHeaddesc() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>required string headdesc = 2;</code>
		 */
		public String getHeaddesc() {
			Object ref = headdesc_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				// Same lazy decoding as getHeadpic: the String is cached only for valid UTF-8.
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					headdesc_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>required string headdesc = 2;</code>
		 */
		public ByteString getHeaddescBytes() {
			Object ref = headdesc_;
			if (ref instanceof String) {
				// The encoded form is cached for serialization, as in getHeadpicBytes.
				ByteString b = ByteString.copyFromUtf8((String) ref);
				headdesc_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// repeated .DrateRaIM.ZHMessageNews news = 3;
		public static final int NEWS_FIELD_NUMBER = 3;
		/**
		 * Always an unmodifiable list or the empty list, so getNewsList can return it directly
		 * without copying.
		 */
		private List<ZHMessageNewsProto.ZHMessageNews> news_;

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		public List<ZHMessageNewsProto.ZHMessageNews> getNewsList() {
			return news_;
		}

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		public List<? extends ZHMessageNewsProto.ZHMessageNewsOrBuilder> getNewsOrBuilderList() {
			return news_;
		}

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		public int getNewsCount() {
			return news_.size();
		}

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		public ZHMessageNewsProto.ZHMessageNews getNews(int index) {
			return news_.get(index);
		}

		/**
		 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
		 */
		public ZHMessageNewsProto.ZHMessageNewsOrBuilder getNewsOrBuilder(int index) {
			return news_.get(index);
		}

		private void initFields() {
			headpic_ = "";
			headdesc_ = "";
			news_ = Collections.emptyList();
		}

		/**
		 * -1 means not yet computed, 0 means false and 1 means true. Caching works because no
		 * method of the message changes its fields once it has been returned.
		 */
		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}

			// For example, a message with headpic set but no headdesc returns false here and
			// stores 0, so later calls return at once.
			if (!hasHeadpic()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasHeaddesc()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Each nested news message must also have its own required fields, so one incomplete
			// element makes the whole message uninitialized.
			for (int i = 0; i < getNewsCount(); i++) {
				if (!getNews(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Computes and caches the sizes first, including those of the nested news messages,
			// whose lengths writeMessage writes as prefixes.
			getSerializedSize();
			// Only fields marked present are written, in field-number order, with the news
			// elements in list order.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeBytes(1, getHeadpicBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getHeaddescBytes());
			}
			for (int i = 0; i < news_.size(); i++) {
				output.writeMessage(3, news_.get(i));
			}
			// Unrecognized fields kept from parsing are written last, after all known fields.
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Returns the cached value after the first call. For example, a headpic of "ab" with no
		 * other fields gives computeBytesSize(1, 2 bytes) = 1 tag byte + 1 length byte + 2 data
		 * bytes = 4.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) {
				return size;
			}

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeBytesSize(1, getHeadpicBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2, getHeaddescBytes());
			}
			for (int i = 0; i < news_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(3, news_.get(i));
			}
			// Adds the bytes of the preserved unknown fields, matching what writeTo emits after
			// the known fields.
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		/**
		 * Delegates Java serialization replacement to GeneratedMessage.
		 */
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Each parseFrom overload passes its input straight to PARSER, with or without an
		 * extension registry.
		 */
		public static ZHMessageSjb parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHMessageSjb parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHMessageSjb parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHMessageSjb parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHMessageSjb parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static ZHMessageSjb parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first, then parses exactly that many bytes as one message.
		 */
		public static ZHMessageSjb parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static ZHMessageSjb parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static ZHMessageSjb parseFrom(CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static ZHMessageSjb parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Starts from an empty builder and merges the prototype in, so every present field and
		 * news element is carried over.
		 */
		public static Builder newBuilder(ZHMessageSjb prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code DrateRaIM.ZHMessageSjb}
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder> implements ZHMessageSjbOrBuilder {
			public static final Descriptors.Descriptor getDescriptor() {
				return ZHMessageSjbProto.internal_static_DrateRaIM_ZHMessageSjb_descriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return ZHMessageSjbProto.internal_static_DrateRaIM_ZHMessageSjb_fieldAccessorTable
						.ensureFieldAccessorsInitialized(ZHMessageSjb.class, Builder.class);
			}

			// Construct using ZHMessageSjbProto.ZHMessageSjb.newBuilder()
			private Builder() {
				// Normally does nothing. When GeneratedMessage's alwaysUseFieldBuilders flag is
				// set, this switches news to nested-builder mode right away.
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (ZHMessageSjb.alwaysUseFieldBuilders) {
					getNewsFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * Clears both presence bits and resets the strings to "". The news list is either
			 * dropped or, once a RepeatedFieldBuilder exists, cleared through it.
			 */
			public Builder clear() {
				super.clear();
				headpic_ = "";
				bitField0_ = (bitField0_ & ~0x00000001);
				headdesc_ = "";
				bitField0_ = (bitField0_ & ~0x00000002);
				if (newsBuilder_ == null) {
					news_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000004);
				} else {
					newsBuilder_.clear();
				}
				return this;
			}

			/**
			 * Copies by building a partial message and merging it into a new builder, so the clone
			 * shares only immutable values with this one.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return ZHMessageSjbProto.internal_static_DrateRaIM_ZHMessageSjb_descriptor;
			}

			public ZHMessageSjb getDefaultInstanceForType() {
				return ZHMessageSjb.getDefaultInstance();
			}

			/**
			 * Throws an UninitializedMessageException naming the missing fields if headpic,
			 * headdesc or any nested required field is unset.
			 */
			public ZHMessageSjb build() {
				ZHMessageSjb result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public ZHMessageSjb buildPartial() {
				ZHMessageSjb result = new ZHMessageSjb(this);
				int from_bitField0_ = bitField0_;
				// Only presence bits 0x1 and 0x2 are copied to the message; bit 0x4 is this
				// builder's own flag for list ownership.
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				// The value is copied even when its bit is unset, so an unset field carries its ""
				// default into the message.
				result.headpic_ = headpic_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.headdesc_ = headdesc_;
				if (newsBuilder_ == null) {
					// The list handed to the result is sealed, and bit 0x4 is cleared. A later
					// addNews then copies it in ensureNewsIsMutable instead of changing the list
					// the built message now shares.
					if (((bitField0_ & 0x00000004) == 0x00000004)) {
						news_ = Collections.unmodifiableList(news_);
						bitField0_ = (bitField0_ & ~0x00000004);
					}
					result.news_ = news_;
				} else {
					// In nested-builder mode the RepeatedFieldBuilder produces its own immutable
					// list of built elements.
					result.news_ = newsBuilder_.build();
				}
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				// Another ZHMessageSjb takes the typed merge below; any other message goes to the
				// reflective merge in GeneratedMessage.Builder.
				if (other instanceof ZHMessageSjb) {
					return mergeFrom((ZHMessageSjb) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(ZHMessageSjb other) {
				// Merging the default instance changes nothing, so it returns early.
				if (other == ZHMessageSjb.getDefaultInstance())
					return this;
				// A present string in other overwrites this builder's value; an absent one leaves
				// it unchanged.
				if (other.hasHeadpic()) {
					bitField0_ |= 0x00000001;
					headpic_ = other.headpic_;
					onChanged();
				}
				if (other.hasHeaddesc()) {
					bitField0_ |= 0x00000002;
					headdesc_ = other.headdesc_;
					onChanged();
				}
				if (newsBuilder_ == null) {
					// News lists are appended. For example, [a] merged with [b, c] gives [a, b,
					// c]. When this list is empty, other's immutable list is shared and bit 0x4 is
					// cleared, so the first later write copies it.
					if (!other.news_.isEmpty()) {
						if (news_.isEmpty()) {
							news_ = other.news_;
							bitField0_ = (bitField0_ & ~0x00000004);
						} else {
							ensureNewsIsMutable();
							news_.addAll(other.news_);
						}
						onChanged();
					}
				} else {
					if (!other.news_.isEmpty()) {
						// An empty field builder is discarded and other's list is adopted. It is
						// recreated only when alwaysUseFieldBuilders is set.
						if (newsBuilder_.isEmpty()) {
							newsBuilder_.dispose();
							newsBuilder_ = null;
							news_ = other.news_;
							bitField0_ = (bitField0_ & ~0x00000004);
							newsBuilder_ = ZHMessageSjb.alwaysUseFieldBuilders ? getNewsFieldBuilder() : null;
						} else {
							newsBuilder_.addAllMessages(other.news_);
						}
					}
				}
				// Unknown fields from other are merged too, so they are not lost across toBuilder
				// and build.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Performs the same checks as the message's isInitialized, but with no cache, since
			 * the builder's fields can still change.
			 */
			public final boolean isInitialized() {
				if (!hasHeadpic()) {

					return false;
				}
				if (!hasHeaddesc()) {

					return false;
				}
				for (int i = 0; i < getNewsCount(); i++) {
					if (!getNews(i).isInitialized()) {

						return false;
					}
				}
				return true;
			}

			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				ZHMessageSjb parsedMessage = null;
				try {
					// Fields read before a parse error are merged in the finally block before the
					// exception propagates, so the builder keeps that partial data.
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (ZHMessageSjb) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Bits 0x1 and 0x2 mark the strings as set. Bit 0x4 means news_ is an ArrayList owned
			 * only by this builder and may be changed in place.
			 */
			private int bitField0_;

			// required string headpic = 1;
			private Object headpic_ = "";

			/**
			 * <code>required string headpic = 1;</code>
			 */
			public boolean hasHeadpic() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required string headpic = 1;</code>
			 */
			public String getHeadpic() {
				Object ref = headpic_;
				// Unlike the message getter, this caches the decoded String without checking that
				// the bytes are valid UTF-8.
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					headpic_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>required string headpic = 1;</code>
			 */
			public ByteString getHeadpicBytes() {
				Object ref = headpic_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					headpic_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>required string headpic = 1;</code>
			 */
			public Builder setHeadpic(String value) {
				// A null value is rejected before any state changes, so the presence bit is never
				// set without a value.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				headpic_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string headpic = 1;</code>
			 */
			public Builder clearHeadpic() {
				bitField0_ = (bitField0_ & ~0x00000001);
				// Restores the default instance's value, which initFields sets to "".
				headpic_ = getDefaultInstance().getHeadpic();
				onChanged();
				return this;
			}

			/**
			 * <code>required string headpic = 1;</code>
			 */
			public Builder setHeadpicBytes(ByteString value) {
				// Stores the bytes as given, without a UTF-8 check; getHeadpic decodes them later.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				headpic_ = value;
				onChanged();
				return this;
			}

			// required string headdesc = 2;
			private Object headdesc_ = "";

			/**
			 * <code>required string headdesc = 2;</code>
			 */
			public boolean hasHeaddesc() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>required string headdesc = 2;</code>
			 */
			public String getHeaddesc() {
				Object ref = headdesc_;
				// Caches the decoded String whether or not the bytes are valid UTF-8, as
				// getHeadpic does.
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					headdesc_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>required string headdesc = 2;</code>
			 */
			public ByteString getHeaddescBytes() {
				Object ref = headdesc_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					headdesc_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>required string headdesc = 2;</code>
			 */
			public Builder setHeaddesc(String value) {
				// A null value is rejected before the presence bit is touched.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				headdesc_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string headdesc = 2;</code>
			 */
			public Builder clearHeaddesc() {
				bitField0_ = (bitField0_ & ~0x00000002);
				// Restores the default instance's value, which is "".
				headdesc_ = getDefaultInstance().getHeaddesc();
				onChanged();
				return this;
			}

			/**
			 * <code>required string headdesc = 2;</code>
			 */
			public Builder setHeaddescBytes(ByteString value) {
				// The bytes are kept as given and decoded only when getHeaddesc is called.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				headdesc_ = value;
				onChanged();
				return this;
			}

			// repeated .DrateRaIM.ZHMessageNews news = 3;
			private List<ZHMessageNewsProto.ZHMessageNews> news_ = Collections.emptyList();

			private void ensureNewsIsMutable() {
				// Copy-on-write: a shared or immutable list is copied into a new ArrayList once,
				// and later edits change that copy in place until buildPartial seals it.
				if (!((bitField0_ & 0x00000004) == 0x00000004)) {
					news_ = new ArrayList<ZHMessageNewsProto.ZHMessageNews>(news_);
					bitField0_ |= 0x00000004;
				}
			}

			/**
			 * Stays null in plain list mode. Once created, it owns the elements, news_ is set to
			 * null, and every news accessor below goes through it.
			 */
			private RepeatedFieldBuilder<ZHMessageNewsProto.ZHMessageNews, ZHMessageNewsProto.ZHMessageNews.Builder, ZHMessageNewsProto.ZHMessageNewsOrBuilder> newsBuilder_;

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public List<ZHMessageNewsProto.ZHMessageNews> getNewsList() {
				if (newsBuilder_ == null) {
					// Wrapped so callers cannot change the builder's list behind its back.
					return Collections.unmodifiableList(news_);
				} else {
					return newsBuilder_.getMessageList();
				}
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public int getNewsCount() {
				if (newsBuilder_ == null) {
					return news_.size();
				} else {
					return newsBuilder_.getCount();
				}
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public ZHMessageNewsProto.ZHMessageNews getNews(int index) {
				if (newsBuilder_ == null) {
					return news_.get(index);
				} else {
					return newsBuilder_.getMessage(index);
				}
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder setNews(int index, ZHMessageNewsProto.ZHMessageNews value) {
				if (newsBuilder_ == null) {
					// The null check appears only in list mode; in builder mode the value goes
					// straight to the RepeatedFieldBuilder.
					if (value == null) {
						throw new NullPointerException();
					}
					ensureNewsIsMutable();
					news_.set(index, value);
					onChanged();
				} else {
					newsBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder setNews(int index, ZHMessageNewsProto.ZHMessageNews.Builder builderForValue) {
				if (newsBuilder_ == null) {
					ensureNewsIsMutable();
					// The nested builder is built at once, so a ZHMessageNews with a missing
					// required field throws here.
					news_.set(index, builderForValue.build());
					onChanged();
				} else {
					newsBuilder_.setMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder addNews(ZHMessageNewsProto.ZHMessageNews value) {
				if (newsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureNewsIsMutable();
					news_.add(value);
					onChanged();
				} else {
					newsBuilder_.addMessage(value);
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder addNews(int index, ZHMessageNewsProto.ZHMessageNews value) {
				if (newsBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureNewsIsMutable();
					news_.add(index, value);
					onChanged();
				} else {
					newsBuilder_.addMessage(index, value);
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder addNews(ZHMessageNewsProto.ZHMessageNews.Builder builderForValue) {
				if (newsBuilder_ == null) {
					ensureNewsIsMutable();
					news_.add(builderForValue.build());
					onChanged();
				} else {
					newsBuilder_.addMessage(builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder addNews(int index, ZHMessageNewsProto.ZHMessageNews.Builder builderForValue) {
				if (newsBuilder_ == null) {
					ensureNewsIsMutable();
					news_.add(index, builderForValue.build());
					onChanged();
				} else {
					newsBuilder_.addMessage(index, builderForValue.build());
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder addAllNews(Iterable<? extends ZHMessageNewsProto.ZHMessageNews> values) {
				if (newsBuilder_ == null) {
					ensureNewsIsMutable();
					// Appends each value in iteration order after making the list mutable.
					GeneratedMessage.Builder.addAll(values, news_);
					onChanged();
				} else {
					newsBuilder_.addAllMessages(values);
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder clearNews() {
				if (newsBuilder_ == null) {
					// Resetting to the shared empty list also clears bit 0x4, so the next add
					// starts a fresh copy.
					news_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000004);
					onChanged();
				} else {
					newsBuilder_.clear();
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public Builder removeNews(int index) {
				if (newsBuilder_ == null) {
					ensureNewsIsMutable();
					// Throws IndexOutOfBoundsException for an index outside the list, as
					// List.remove does.
					news_.remove(index);
					onChanged();
				} else {
					newsBuilder_.remove(index);
				}
				return this;
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public ZHMessageNewsProto.ZHMessageNews.Builder getNewsBuilder(int index) {
				// Asking for an element builder switches this builder to nested-builder mode for
				// the rest of its life.
				return getNewsFieldBuilder().getBuilder(index);
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public ZHMessageNewsProto.ZHMessageNewsOrBuilder getNewsOrBuilder(int index) {
				if (newsBuilder_ == null) {
					return news_.get(index);
				} else {
					return newsBuilder_.getMessageOrBuilder(index);
				}
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public List<? extends ZHMessageNewsProto.ZHMessageNewsOrBuilder> getNewsOrBuilderList() {
				if (newsBuilder_ != null) {
					return newsBuilder_.getMessageOrBuilderList();
				} else {
					return Collections.unmodifiableList(news_);
				}
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public ZHMessageNewsProto.ZHMessageNews.Builder addNewsBuilder() {
				// Appends a default ZHMessageNews and returns its builder, so the caller can fill
				// the new element in place.
				return getNewsFieldBuilder()
						.addBuilder(ZHMessageNewsProto.ZHMessageNews.getDefaultInstance());
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public ZHMessageNewsProto.ZHMessageNews.Builder addNewsBuilder(int index) {
				return getNewsFieldBuilder().addBuilder(index,
						ZHMessageNewsProto.ZHMessageNews.getDefaultInstance());
			}

			/**
			 * <code>repeated .DrateRaIM.ZHMessageNews news = 3;</code>
			 */
			public List<ZHMessageNewsProto.ZHMessageNews.Builder> getNewsBuilderList() {
				// Also switches to nested-builder mode; the returned builders edit the elements
				// directly.
				return getNewsFieldBuilder().getBuilderList();
			}

			private RepeatedFieldBuilder<ZHMessageNewsProto.ZHMessageNews, ZHMessageNewsProto.ZHMessageNews.Builder, ZHMessageNewsProto.ZHMessageNewsOrBuilder> getNewsFieldBuilder() {
				if (newsBuilder_ == null) {
					// Hands the current list and its ownership flag (bit 0x4) to the
					// RepeatedFieldBuilder. isClean tells it whether change notices must be passed
					// to a parent.
					newsBuilder_ = new RepeatedFieldBuilder<ZHMessageNewsProto.ZHMessageNews, ZHMessageNewsProto.ZHMessageNews.Builder, ZHMessageNewsProto.ZHMessageNewsOrBuilder>(
							news_, ((bitField0_ & 0x00000004) == 0x00000004), getParentForChildren(), isClean());
					// news_ is nulled so that no code path can read the stale list after the field
					// builder has taken over.
					news_ = null;
				}
				return newsBuilder_;
			}

			// @@protoc_insertion_point(builder_scope:DrateRaIM.ZHMessageSjb)
		}

		static {
			// bitField0_ stays 0, so both has-methods return false on the default instance while
			// its strings read as "" and its news list is empty.
			defaultInstance = new ZHMessageSjb(true);
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:DrateRaIM.ZHMessageSjb)
	}

	/**
	 * Both are null until the assigner in the static block below sets them.
	 */
	private static Descriptors.Descriptor internal_static_DrateRaIM_ZHMessageSjb_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHMessageSjb_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static Descriptors.FileDescriptor descriptor;
	static {
		// Serialized file descriptor of the schema, split across string literals.
		String[] descriptorData = { "\n#Elements/Message/ZHMessageSjb.proto\022\n"
				+ "DrateRaIM\032$Elements/Message/ZHMessageNe"
				+ "ws.proto\"Z\n\014ZHMessageSjb\022\017\n\007headpic\030\001 \002"
				+ "(\t\022\020\n\010headdesc\030\002 \002(\t\022\'\n\004news\030\003 \003(\0132\031.ZH"
				+ "islandIM.ZHMessageNewsB2\n\035com.dratera.i"
				+ "mprotocol.protoB\021ZHMessageSjbProto" };
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =

		new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				descriptor = root;
				// The file declares this message first, so index 0 selects it.
				internal_static_DrateRaIM_ZHMessageSjb_descriptor = getDescriptor().getMessageTypes().get(0);
				// The names "Headpic", "Headdesc" and "News" are used to find the matching
				// get/set/has methods by reflection, so they must stay in field order.
				internal_static_DrateRaIM_ZHMessageSjb_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
						internal_static_DrateRaIM_ZHMessageSjb_descriptor,
						new String[] { "Headpic", "Headdesc", "News", });
				// Returns null because no extensions need registering for this file.
				return null;
			}
		};
		// Parses descriptorData, links it against ZHMessageNewsProto's descriptor, and then calls
		// the assigner. This forces ZHMessageNewsProto to initialize before this class finishes.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] { ZHMessageNewsProto.getDescriptor(), }, assigner);
	}

	// @@protoc_insertion_point(outer_class_scope)
}
