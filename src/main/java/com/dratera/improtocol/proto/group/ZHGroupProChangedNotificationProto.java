/*
 * Defines an immutable protocol buffer message that carries a group id plus nine optional fields
 * (name, avatar URL, owner, member limit, profile, opid, timestamp, enableLink, privacy), along
 * with its mutable Builder and the descriptor that backs reflection. Bytes come in through the
 * static parseFrom overloads, which pass through PARSER to the private stream constructor. Bytes
 * go out through writeTo, which emits only the fields whose presence bit in bitField0_ is set,
 * followed by any unknown fields kept from parsing. A Builder collects values and presence bits,
 * and build copies them into a new message but refuses one without groupId. The outer static block
 * must run before any descriptor or accessor-table lookup, and Java class initialization ensures
 * this on first access.
 */
package com.dratera.improtocol.proto.group;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holds the message type, its builder and the file descriptor. The private constructor below means
 * it is never instantiated.
 */
public final class ZHGroupProChangedNotificationProto {

	private ZHGroupProChangedNotificationProto() {
	}

	/**
	 * Does nothing; it adds no extensions to the given registry.
	 */
	public static void registerAllExtensions(
			com.google.protobuf.ExtensionRegistry registry) {
	}

	/**
	 * Read-only view implemented by both the message and its Builder, so code that only reads
	 * fields can accept either. Each hasX reports whether the field was set or parsed, and the
	 * matching getX returns the declared default when it was not.
	 */
	public interface ZHGroupProChangedNotificationOrBuilder extends
			com.google.protobuf.MessageOrBuilder {

		boolean hasGroupId();

		long getGroupId();

		boolean hasName();

		String getName();

		ByteString getNameBytes();

		boolean hasAvatarUrl();

		String getAvatarUrl();

		ByteString getAvatarUrlBytes();

		boolean hasOwner();

		long getOwner();

		boolean hasMaxMemberCount();

		int getMaxMemberCount();

		boolean hasProfile();

		String getProfile();

		ByteString getProfileBytes();

		boolean hasOpid();

		long getOpid();

		boolean hasTimestamp();

		long getTimestamp();

		boolean hasEnableLink();

		boolean getEnableLink();

		boolean hasPrivacy();

		int getPrivacy();
	}

	/**
	 * Immutable once published. Fields are assigned only in the constructors and in
	 * Builder.buildPartial before the instance escapes, which is what lets the size and the
	 * initialization check be memoized.
	 */
	public static final class ZHGroupProChangedNotification extends
			GeneratedMessage implements
			ZHGroupProChangedNotificationOrBuilder {

		/**
		 * Used by buildPartial. Only the unknown fields are taken from the builder here;
		 * buildPartial copies the field values and presence bits afterwards.
		 */
		private ZHGroupProChangedNotification(GeneratedMessage.Builder<?> builder) {
			super(builder);

			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Only used for the shared default instance. The flag is ignored, and the fields are
		 * filled by initFields in the static block below.
		 */
		private ZHGroupProChangedNotification(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared default with every presence bit clear and every field at its default, e.g.
		 * enableLink true and all numbers zero. Builder.mergeFrom checks identity against it to
		 * skip merging.
		 */
		private static final ZHGroupProChangedNotification defaultInstance = new ZHGroupProChangedNotification(
				true);

		static {
			defaultInstance.initFields();
		}

		public static ZHGroupProChangedNotification getDefaultInstance() {
			return defaultInstance;
		}

		public ZHGroupProChangedNotification getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads tags until readTag returns 0 at end of input, or until parseUnknownField reports
		 * an end-group tag. Each tag is the field number shifted left three bits plus the wire
		 * type: 18 = (2 << 3) | 2 is the length-delimited name, and 80 = (10 << 3) | 0 is the
		 * varint privacy. If a field number repeats, the later value overwrites the earlier one.
		 * Unknown tags are kept so writeTo can emit them again.
		 */
		private ZHGroupProChangedNotification(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Defaults are set first so that fields absent from the input keep their declared
			// defaults, notably enableLink staying true.
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet
					.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					// Unrecognized tags are stored in unknownFields. A false return signals an
					// end-group tag, which ends this message.
					default: {
						if (!parseUnknownField(input, unknownFields,
								extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						// The presence bit is set along with the value, so hasGroupId reports true
						// for a parsed value even when it equals the default 0.
						bitField0_ |= 0x00000001;
						// readUInt64 returns the raw 64 bits, so values above Long.MAX_VALUE
						// appear negative in Java.
						groupId_ = input.readUInt64();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						// Stored as a raw ByteString, and decoding to String waits until getName.
						// Invalid UTF-8 therefore does not fail the parse.
						name_ = input.readBytes();
						break;
					}
					case 26: {
						bitField0_ |= 0x00000004;
						avatarUrl_ = input.readBytes();
						break;
					}
					case 32: {
						bitField0_ |= 0x00000008;
						owner_ = input.readUInt64();
						break;
					}
					case 40: {
						bitField0_ |= 0x00000010;
						// readUInt32 returns the bits as a Java int, so values above 2^31-1 appear
						// negative.
						maxMemberCount_ = input.readUInt32();
						break;
					}
					case 50: {
						bitField0_ |= 0x00000020;
						profile_ = input.readBytes();
						break;
					}
					case 56: {
						bitField0_ |= 0x00000040;
						opid_ = input.readUInt64();
						break;
					}
					case 64: {
						bitField0_ |= 0x00000080;
						timestamp_ = input.readUInt64();
						break;
					}
					case 72: {
						bitField0_ |= 0x00000100;
						enableLink_ = input.readBool();
						break;
					}
					case 80: {
						bitField0_ |= 0x00000200;
						// int32 is read as a signed varint; on the wire a negative value is
						// sign-extended to ten bytes.
						privacy_ = input.readInt32();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaches the partly filled message so callers such as Builder.mergeFrom can
				// recover the fields read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Other I/O errors are rewrapped so callers see one exception type, which still
				// carries the partial message.
				throw new InvalidProtocolBufferException(e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				// Runs on both success and failure, so the partial message handed out through
				// setUnfinishedMessage also has its unknown fields set.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		/**
		 * Reads a static field of the outer class, which forces that class's descriptor static
		 * block to have run.
		 */
		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return ZHGroupProChangedNotificationProto.internal_static_DrateRaIM_ZHGroupProChangedNotification_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			// ensureFieldAccessorsInitialized binds the camel-case names recorded by the outer
			// assigner to the getX, setX and hasX methods of these two classes. Reflective APIs
			// then go through that table.
			return ZHGroupProChangedNotificationProto.internal_static_DrateRaIM_ZHGroupProChangedNotification_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							ZHGroupProChangedNotification.class,
							Builder.class);
		}

		/**
		 * Every static parseFrom overload routes through this parser. parsePartialFrom itself does
		 * not check groupId, but the parseFrom methods inherited from AbstractParser check
		 * initialization and throw when groupId is missing.
		 */
		public static com.google.protobuf.Parser<ZHGroupProChangedNotification> PARSER = new AbstractParser<ZHGroupProChangedNotification>() {
			public ZHGroupProChangedNotification parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new ZHGroupProChangedNotification(input,
						extensionRegistry);
			}
		};

		@Override
		public com.google.protobuf.Parser<ZHGroupProChangedNotification> getParserForType() {
			return PARSER;
		}

		/**
		 * One presence bit per field, with field number n at bit n-1: 0x001 is groupId and 0x200
		 * (bit 9) is privacy. A clear bit means the getter returns the default and the field is
		 * not serialized.
		 */
		private int bitField0_;

		public static final int GROUPID_FIELD_NUMBER = 1;
		private long groupId_;

		/**
		 * Presence is independent of the value, so an explicit 0 still reports true.
		 */
		public boolean hasGroupId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public long getGroupId() {
			return groupId_;
		}

		public static final int NAME_FIELD_NUMBER = 2;
		/**
		 * Holds either a String or a ByteString; each getter converts the value and caches it in
		 * the form that getter needs.
		 */
		private Object name_;

		public boolean hasName() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * Decodes the bytes on first call and caches the String only when the bytes are valid
		 * UTF-8. Otherwise the original bytes stay stored, so re-serializing emits them unchanged,
		 * and each call decodes again with replacement characters.
		 */
		public String getName() {
			Object ref = name_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					name_ = s;
				}
				return s;
			}
		}

		/**
		 * Encodes a String once and caches the bytes in place, so repeated writeTo and
		 * getSerializedSize calls do not re-encode.
		 */
		public ByteString getNameBytes() {
			Object ref = name_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				name_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int AVATARURL_FIELD_NUMBER = 3;
		private Object avatarUrl_;

		public boolean hasAvatarUrl() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		public String getAvatarUrl() {
			Object ref = avatarUrl_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					avatarUrl_ = s;
				}
				return s;
			}
		}

		public ByteString getAvatarUrlBytes() {
			Object ref = avatarUrl_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				avatarUrl_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int OWNER_FIELD_NUMBER = 4;
		private long owner_;

		public boolean hasOwner() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		public long getOwner() {
			return owner_;
		}

		public static final int MAXMEMBERCOUNT_FIELD_NUMBER = 5;
		private int maxMemberCount_;

		public boolean hasMaxMemberCount() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		public int getMaxMemberCount() {
			return maxMemberCount_;
		}

		public static final int PROFILE_FIELD_NUMBER = 6;
		private Object profile_;

		public boolean hasProfile() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		public String getProfile() {
			Object ref = profile_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					profile_ = s;
				}
				return s;
			}
		}

		public ByteString getProfileBytes() {
			Object ref = profile_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				profile_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public static final int OPID_FIELD_NUMBER = 7;
		private long opid_;

		public boolean hasOpid() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}

		public long getOpid() {
			return opid_;
		}

		public static final int TIMESTAMP_FIELD_NUMBER = 8;
		private long timestamp_;

		public boolean hasTimestamp() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}

		public long getTimestamp() {
			return timestamp_;
		}

		public static final int ENABLELINK_FIELD_NUMBER = 9;
		private boolean enableLink_;

		public boolean hasEnableLink() {
			return ((bitField0_ & 0x00000100) == 0x00000100);
		}

		public boolean getEnableLink() {
			return enableLink_;
		}

		public static final int PRIVACY_FIELD_NUMBER = 10;
		private int privacy_;

		/**
		 * <code>optional int32 privacy = 10;</code>
		 */
		public boolean hasPrivacy() {
			return ((bitField0_ & 0x00000200) == 0x00000200);
		}

		/**
		 * <code>optional int32 privacy = 10;</code>
		 */
		public int getPrivacy() {
			return privacy_;
		}

		/**
		 * Declared defaults are zeros and empty strings, except enableLink, which defaults to
		 * true. Called before parsing and for the default instance.
		 */
		private void initFields() {
			groupId_ = 0L;
			name_ = "";
			avatarUrl_ = "";
			owner_ = 0L;
			maxMemberCount_ = 0;
			profile_ = "";
			opid_ = 0L;
			timestamp_ = 0L;
			enableLink_ = true;
			privacy_ = 0;
		}

		/**
		 * Three-state cache: -1 not yet computed, 0 false, 1 true.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * Only groupId is required; every other field may be absent. The result is cached because
		 * the message does not change after construction.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasGroupId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes fields in field-number order, each only if its presence bit is set. The leading
		 * getSerializedSize call fills the memoized size before any bytes are written.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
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
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBytes(6, getProfileBytes());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeUInt64(7, opid_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeUInt64(8, timestamp_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				output.writeBool(9, enableLink_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				output.writeInt32(10, privacy_);
			}
			// Preserved unknown fields always come after all known fields.
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed. The cached sum stays valid because field values do not change
		 * after construction.
		 */
		private int memoizedSerializedSize = -1;

		/**
		 * Sums tag size plus payload size for each present field; an absent field adds 0. For
		 * example, groupId 300 costs 1 tag byte plus 2 varint bytes, so 3 bytes.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeUInt64Size(1, groupId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2, getNameBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(3,
						getAvatarUrlBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeUInt64Size(4, owner_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeUInt32Size(5, maxMemberCount_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeBytesSize(6, getProfileBytes());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeUInt64Size(7, opid_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				size += CodedOutputStream.computeUInt64Size(8, timestamp_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				size += CodedOutputStream.computeBoolSize(9, enableLink_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				size += CodedOutputStream.computeInt32Size(10, privacy_);
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Parses a whole buffer and throws if the data is malformed or groupId is missing.
		 */
		public static ZHGroupProChangedNotification parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHGroupProChangedNotification parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHGroupProChangedNotification parseFrom(
				byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ZHGroupProChangedNotification parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ZHGroupProChangedNotification parseFrom(
				InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static ZHGroupProChangedNotification parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix and then exactly that many bytes, so several messages can
		 * share one stream. Returns null when the stream is already at its end.
		 */
		public static ZHGroupProChangedNotification parseDelimitedFrom(
				InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static ZHGroupProChangedNotification parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static ZHGroupProChangedNotification parseFrom(
				CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static ZHGroupProChangedNotification parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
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
		 * Returns a builder preloaded with every field that is set on prototype.
		 */
		public static Builder newBuilder(
				ZHGroupProChangedNotification prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * Creates a builder nested under a parent builder, so its changes are reported upward
		 * through onChanged.
		 */
		@Override
		protected Builder newBuilderForType(
				BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart with its own bitField0_ and field copies. Setters record presence
		 * bits and return this for chaining. build copies the state into a new message, so later
		 * setter calls do not affect messages already built.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder> implements
				ZHGroupProChangedNotificationProto.ZHGroupProChangedNotificationOrBuilder {

			public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
				return ZHGroupProChangedNotificationProto.internal_static_DrateRaIM_ZHGroupProChangedNotification_descriptor;
			}

			@Override
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return ZHGroupProChangedNotificationProto.internal_static_DrateRaIM_ZHGroupProChangedNotification_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								ZHGroupProChangedNotification.class,
								Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (ZHGroupProChangedNotification.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * Resets every field to its declared default and clears every presence bit; enableLink
			 * goes back to true, not false.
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
				profile_ = "";
				bitField0_ = (bitField0_ & ~0x00000020);
				opid_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000040);
				timestamp_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000080);
				enableLink_ = true;
				bitField0_ = (bitField0_ & ~0x00000100);
				privacy_ = 0;
				bitField0_ = (bitField0_ & ~0x00000200);
				return this;
			}

			/**
			 * Copies through buildPartial so cloning works even when groupId is unset.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
				return ZHGroupProChangedNotificationProto.internal_static_DrateRaIM_ZHGroupProChangedNotification_descriptor;
			}

			public ZHGroupProChangedNotification getDefaultInstanceForType() {
				return ZHGroupProChangedNotification
						.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException when groupId was never set; buildPartial skips
			 * this check.
			 */
			public ZHGroupProChangedNotification build() {
				ZHGroupProChangedNotification result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies values for every field, but only the presence bits set in the builder carry
			 * over, so an unset field keeps its default and is not serialized. String fields share
			 * the same String or ByteString object with the builder.
			 */
			public ZHGroupProChangedNotification buildPartial() {
				ZHGroupProChangedNotification result = new ZHGroupProChangedNotification(
						this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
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
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.profile_ = profile_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.opid_ = opid_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.timestamp_ = timestamp_;
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
					to_bitField0_ |= 0x00000100;
				}
				result.enableLink_ = enableLink_;
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
					to_bitField0_ |= 0x00000200;
				}
				result.privacy_ = privacy_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * A message of the same type takes the typed path below; any other message goes
			 * through the base class's reflective field-by-field merge.
			 */
			public Builder mergeFrom(Message other) {
				if (other instanceof ZHGroupProChangedNotification) {
					return mergeFrom((ZHGroupProChangedNotification) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Only fields present in other overwrite this builder; absent fields stay as they are.
			 * The identity check skips the shared default instance, which has nothing set.
			 */
			public Builder mergeFrom(
					ZHGroupProChangedNotification other) {
				if (other == ZHGroupProChangedNotification
						.getDefaultInstance())
					return this;
				if (other.hasGroupId()) {
					setGroupId(other.getGroupId());
				}
				if (other.hasName()) {
					// Sets the bit and the raw object directly instead of calling setName, so a
					// ByteString is copied without being decoded.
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
				if (other.hasProfile()) {
					bitField0_ |= 0x00000020;
					profile_ = other.profile_;
					onChanged();
				}
				if (other.hasOpid()) {
					setOpid(other.getOpid());
				}
				if (other.hasTimestamp()) {
					setTimestamp(other.getTimestamp());
				}
				if (other.hasEnableLink()) {
					setEnableLink(other.getEnableLink());
				}
				if (other.hasPrivacy()) {
					setPrivacy(other.getPrivacy());
				}
				// Combines other's unknown fields with those already in the builder instead of
				// replacing them.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if (!hasGroupId()) {

					return false;
				}
				return true;
			}

			/**
			 * Parses and then merges. On malformed input, the finally block still merges the
			 * fields read before the error, and then the exception reaches the caller.
			 */
			public Builder mergeFrom(CodedInputStream input,
									 ExtensionRegistryLite extensionRegistry)
					throws IOException {
				ZHGroupProChangedNotification parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (ZHGroupProChangedNotification) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			private long groupId_;

			public boolean hasGroupId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public long getGroupId() {
				return groupId_;
			}

			/**
			 * Marks the field present even when value is 0, so it is serialized.
			 */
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

			private Object name_ = "";

			public boolean hasName() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * Unlike the message getter, this caches the decoded String every time. Bytes that are
			 * not valid UTF-8 therefore lose their original form, and later serialization writes
			 * the replacement characters.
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

			public ByteString getNameBytes() {
				Object ref = name_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					name_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * Rejects null right away. An empty string is accepted and still marks the field
			 * present, so it is written as a zero-length value.
			 */
			public Builder setName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				name_ = value;
				onChanged();
				return this;
			}

			/**
			 * Resets to the default instance's name, the empty string, and clears the presence
			 * bit.
			 */
			public Builder clearName() {
				bitField0_ = (bitField0_ & ~0x00000002);
				name_ = getDefaultInstance().getName();
				onChanged();
				return this;
			}

			/**
			 * Stores the bytes without UTF-8 validation; getName decodes them later.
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

			private Object avatarUrl_ = "";

			public boolean hasAvatarUrl() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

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
					ByteString b = ByteString.copyFromUtf8((String) ref);
					avatarUrl_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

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

			private long owner_;

			public boolean hasOwner() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			public long getOwner() {
				return owner_;
			}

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

			private int maxMemberCount_;

			public boolean hasMaxMemberCount() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			public int getMaxMemberCount() {
				return maxMemberCount_;
			}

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

			private Object profile_ = "";

			public boolean hasProfile() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}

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
					ByteString b = ByteString.copyFromUtf8((String) ref);
					profile_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			public Builder setProfile(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				profile_ = value;
				onChanged();
				return this;
			}

			public Builder clearProfile() {
				bitField0_ = (bitField0_ & ~0x00000020);
				profile_ = getDefaultInstance().getProfile();
				onChanged();
				return this;
			}

			public Builder setProfileBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				profile_ = value;
				onChanged();
				return this;
			}

			private long opid_;

			public boolean hasOpid() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}

			public long getOpid() {
				return opid_;
			}

			public Builder setOpid(long value) {
				bitField0_ |= 0x00000040;
				opid_ = value;
				onChanged();
				return this;
			}

			public Builder clearOpid() {
				bitField0_ = (bitField0_ & ~0x00000040);
				opid_ = 0L;
				onChanged();
				return this;
			}

			private long timestamp_;

			public boolean hasTimestamp() {
				return ((bitField0_ & 0x00000080) == 0x00000080);
			}

			public long getTimestamp() {
				return timestamp_;
			}

			public Builder setTimestamp(long value) {
				bitField0_ |= 0x00000080;
				timestamp_ = value;
				onChanged();
				return this;
			}

			public Builder clearTimestamp() {
				bitField0_ = (bitField0_ & ~0x00000080);
				timestamp_ = 0L;
				onChanged();
				return this;
			}

			/**
			 * Starts as true to match the declared default, so an unset enableLink still reads
			 * true.
			 */
			private boolean enableLink_ = true;

			public boolean hasEnableLink() {
				return ((bitField0_ & 0x00000100) == 0x00000100);
			}

			public boolean getEnableLink() {
				return enableLink_;
			}

			public Builder setEnableLink(boolean value) {
				bitField0_ |= 0x00000100;
				enableLink_ = value;
				onChanged();
				return this;
			}

			/**
			 * Restores true rather than false and clears the presence bit.
			 */
			public Builder clearEnableLink() {
				bitField0_ = (bitField0_ & ~0x00000100);
				enableLink_ = true;
				onChanged();
				return this;
			}

			private int privacy_;

			/**
			 * <code>optional int32 privacy = 10;</code>
			 */
			public boolean hasPrivacy() {
				return ((bitField0_ & 0x00000200) == 0x00000200);
			}

			/**
			 * <code>optional int32 privacy = 10;</code>
			 */
			public int getPrivacy() {
				return privacy_;
			}

			/**
			 * <code>optional int32 privacy = 10;</code>
			 */
			public Builder setPrivacy(int value) {
				bitField0_ |= 0x00000200;
				privacy_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>optional int32 privacy = 10;</code>
			 */
			public Builder clearPrivacy() {
				bitField0_ = (bitField0_ & ~0x00000200);
				privacy_ = 0;
				onChanged();
				return this;
			}
		}
	}

	/**
	 * Filled by the assigner in the static block below; null until the outer class has finished
	 * initializing.
	 */
	private static com.google.protobuf.Descriptors.Descriptor internal_static_DrateRaIM_ZHGroupProChangedNotification_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_DrateRaIM_ZHGroupProChangedNotification_fieldAccessorTable;

	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
	static {
		// Builds the file descriptor from these serialized descriptor strings, then hands it to
		// the assigner defined next.
		String[] descriptorData = { "\n/GroupS"
				+ "erver/ZHGroupProChangedNotification.proto\022\nDrateRaIM\"\330"
				+ "\001\n\035ZHGroupProChangedNotification\022\017\n\007groupI"
				+ "d\030\001 \002(\004\022\014\n\004name\030\002 \001(\t\022\021\n\tavatarUrl\030\003 \001(\t"
				+ "\022\r\n\005owner\030\004 \001(\004\022\026\n\016maxMemberCount\030\005 \001(\r\022\017"
				+ "\n\007profile\030\006 \001(\t\022\014\n\004opid\030\007 \001(\004\022\024\n\ttimestam"
				+ "p\030\010 \001(\004:\0010\022\030\n\nenableLink\030\t \001(\010:\004true\022\017\n\007p"
				+ "rivacy\030\n \001(\005BI\n#com.dratera.improtocol."
				+ "proto.groupB\"ZHGroupProChangedNotificati"
				+ "onProto" };
		// Records the root descriptor, takes its only message type at index 0, and builds the
		// accessor table. The name array must follow the field order of that message descriptor,
		// because the table pairs names and fields by index.
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public com.google.protobuf.ExtensionRegistry assignDescriptors(
					com.google.protobuf.Descriptors.FileDescriptor root) {
				descriptor = root;
				internal_static_DrateRaIM_ZHGroupProChangedNotification_descriptor = getDescriptor()
						.getMessageTypes().get(0);
				internal_static_DrateRaIM_ZHGroupProChangedNotification_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_DrateRaIM_ZHGroupProChangedNotification_descriptor,
						new String[] { "GroupId", "Name", "AvatarUrl",
								"Owner", "MaxMemberCount", "Profile", "Opid",
								"Timestamp", "EnableLink", "Privacy", });
				// Returning null tells the library that no extension registry is needed to finish
				// building the descriptor.
				return null;
			}
		};
		// The empty dependency array means this descriptor is built without reference to any other
		// file descriptor.
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
				descriptorData,
				new com.google.protobuf.Descriptors.FileDescriptor[] {},
				assigner);
	}
}
